/*
 * Binds the invoice request form layout. Twenty views, among them two checkboxes, seven text
 * inputs and several row containers, are looked up in one inflated tree and kept as public fields.
 * Either inflate overload builds the tree from the layout resource and passes its root to bind,
 * and bind also works on a tree inflated elsewhere. bind checks the children one at a time in the
 * order of its body and creates an instance only when every lookup succeeds, so code holding an
 * instance can use any field without null checks. The root is a LinearLayout, which getRoot
 * returns unchanged.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quanoto.idnice.R;

public final class FragmentInvoiceRequestBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, exposed only through getRoot. Unlike the child fields,
   * it is not searched for by id; it is taken directly from the argument to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two checkboxes are held independently. Nothing in this class links their checked states,
   * so any one-of-two behaviour must be wired up by the code using this binding.
   */
  @NonNull
  public final MaterialCheckBox cbTypeNormal;

  @NonNull
  public final MaterialCheckBox cbTypeSpecial;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * The seven edit fields share one type, so a swapped lookup or constructor argument would still
   * compile; each id must stay paired with its own field.
   */
  @NonNull
  public final AppCompatEditText etAddress;

  @NonNull
  public final AppCompatEditText etBankAccountNumber;

  @NonNull
  public final AppCompatEditText etCompanyName;

  @NonNull
  public final AppCompatEditText etDepositBank;

  @NonNull
  public final AppCompatEditText etInvoiceName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etTaxIdNumber;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llEnterpriseInvoice;

  @NonNull
  public final LinearLayout llIndividualInvoice;

  @NonNull
  public final LinearLayout llInvoiceType;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final LinearLayout llTypeNormal;

  @NonNull
  public final LinearLayout llTypeSpecial;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvInvoiceType;

  /**
   * The constructor is private, so bind is the only source of instances and every argument is a
   * found view. The argument order must match the call at the end of bind, because many parameters
   * share a type and a swap would not be caught by the compiler.
   */
  private FragmentInvoiceRequestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox cbTypeNormal, @NonNull MaterialCheckBox cbTypeSpecial,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etAddress,
      @NonNull AppCompatEditText etBankAccountNumber, @NonNull AppCompatEditText etCompanyName,
      @NonNull AppCompatEditText etDepositBank, @NonNull AppCompatEditText etInvoiceName,
      @NonNull AppCompatEditText etPhone, @NonNull AppCompatEditText etTaxIdNumber,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llEnterpriseInvoice,
      @NonNull LinearLayout llIndividualInvoice, @NonNull LinearLayout llInvoiceType,
      @NonNull LinearLayout llMoreInfo, @NonNull LinearLayout llTypeNormal,
      @NonNull LinearLayout llTypeSpecial, @NonNull NestedScrollView scrollContent,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvInvoiceType) {
    this.rootView = rootView;
    this.cbTypeNormal = cbTypeNormal;
    this.cbTypeSpecial = cbTypeSpecial;
    this.clTitle = clTitle;
    this.etAddress = etAddress;
    this.etBankAccountNumber = etBankAccountNumber;
    this.etCompanyName = etCompanyName;
    this.etDepositBank = etDepositBank;
    this.etInvoiceName = etInvoiceName;
    this.etPhone = etPhone;
    this.etTaxIdNumber = etTaxIdNumber;
    this.ivBack = ivBack;
    this.llEnterpriseInvoice = llEnterpriseInvoice;
    this.llIndividualInvoice = llIndividualInvoice;
    this.llInvoiceType = llInvoiceType;
    this.llMoreInfo = llMoreInfo;
    this.llTypeNormal = llTypeNormal;
    this.llTypeSpecial = llTypeSpecial;
    this.scrollContent = scrollContent;
    this.tvConfirm = tvConfirm;
    this.tvInvoiceType = tvInvoiceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. Passing true would return the
    // parent, and bind would then cast the wrong view. The parent, if any, still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_invoice_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is assigned before each lookup, not after it, so that after a break it still holds the
      // id that failed. Moving an assignment below its lookup would make the exception name the
      // previous view.
      id = R.id.cb_type_normal;
      MaterialCheckBox cbTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeNormal == null) {
        break missingId;
      }

      id = R.id.cb_type_special;
      MaterialCheckBox cbTypeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeSpecial == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_address;
      AppCompatEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_bank_account_number;
      AppCompatEditText etBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      AppCompatEditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.et_deposit_bank;
      AppCompatEditText etDepositBank = ViewBindings.findChildViewById(rootView, id);
      if (etDepositBank == null) {
        break missingId;
      }

      id = R.id.et_invoice_name;
      AppCompatEditText etInvoiceName = ViewBindings.findChildViewById(rootView, id);
      if (etInvoiceName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_tax_id_number;
      AppCompatEditText etTaxIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTaxIdNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The two invoice containers and the type rows are required like every other view; hiding
      // one is fine, but removing it from the layout makes bind throw.
      id = R.id.ll_enterprise_invoice;
      LinearLayout llEnterpriseInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llEnterpriseInvoice == null) {
        break missingId;
      }

      id = R.id.ll_individual_invoice;
      LinearLayout llIndividualInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llIndividualInvoice == null) {
        break missingId;
      }

      id = R.id.ll_invoice_type;
      LinearLayout llInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (llInvoiceType == null) {
        break missingId;
      }

      id = R.id.ll_more_info;
      LinearLayout llMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.ll_type_normal;
      LinearLayout llTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (llTypeNormal == null) {
        break missingId;
      }

      id = R.id.ll_type_special;
      LinearLayout llTypeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (llTypeSpecial == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_invoice_type;
      AppCompatTextView tvInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceType == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout. Any other root throws
      // ClassCastException, not the missing-view exception.
      return new FragmentInvoiceRequestBinding((LinearLayout) rootView, cbTypeNormal, cbTypeSpecial,
          clTitle, etAddress, etBankAccountNumber, etCompanyName, etDepositBank, etInvoiceName,
          etPhone, etTaxIdNumber, ivBack, llEnterpriseInvoice, llIndividualInvoice, llInvoiceType,
          llMoreInfo, llTypeNormal, llTypeSpecial, scrollContent, tvConfirm, tvInvoiceType);
    }
    // Example: if et_phone is absent but the nine views checked before it exist, id is
    // R.id.et_phone. getResourceName turns it into its package:id/entry name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
