/*
 * Inflates the splash screen's generated view binding under Robolectric and checks that the
 * resources the build linked match the ids the code uses. It covers a view id, a view found inside
 * the layout, a string's entry name and text, and an attribute from the UI library's R class, all
 * read from the Robolectric application context.
 */
package com.quanoto.idnice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import com.quanoto.idnice.databinding.FragmentSplashScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-linked resources answer by the ids of the given R.java files (attr/anim swap included). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesLinkedTest {

    @Test
    public void givenBindingInflatesItsLayoutByTheGivenIds() {
        Context context = RuntimeEnvironment.getApplication();
        FragmentSplashScreenBinding binding = FragmentSplashScreenBinding.inflate(LayoutInflater.from(context));
        assertEquals(R.id.tv_slogan, binding.tvSlogan.getId());
        // findViewById on the root searches its whole subtree, so this only shows that the logo
        // view exists somewhere in the inflated layout under that id.
        assertNotNull(binding.getRoot().findViewById(R.id.iv_brand_logo));
        assertEquals("dialog_kindly_reminder", context.getResources().getResourceEntryName(R.string.dialog_kindly_reminder));
        assertFalse(context.getString(R.string.dialog_kindly_reminder).isEmpty());
        // getResourceName returns package:type/entry, and taking the part after the colon drops
        // the package, so the check holds whatever package the library attribute is linked under.
        assertEquals("attr/ks_checked", context.getResources().getResourceName(
                com.quanoto.idnice.infra.base.ui.R.attr.ks_checked).split(":")[1]);
    }
}
