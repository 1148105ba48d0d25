/*
 * Checks the two-way binding of the inventor rows. A holder is created and bound by hand, with no
 * RecyclerView. Text typed into its fields must be written into the bound Inventor item. Rebinding
 * the same holder to another position must show that item's values and send later edits to it,
 * leaving the first item untouched.
 */
package com.quanoto.idnice.module.asset.patent.apply;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.quanoto.idnice.R;
import com.quanoto.idnice.databinding.ItemPatentApplyInventorBinding;
import com.quanoto.idnice.deps.service.model.request.Inventor;
import com.quanoto.idnice.infra.base.ui.adapter.KLVBViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What is typed into an inventor row is what the apply form submits (the adapter's items). */
@RunWith(RobolectricTestRunner.class)
public class PatentApplyInventorsRcvAdapterTest {

    @Test
    public void typedNameAndIdCardReachTheItems() {
        PatentApplyInventorsRcvAdapter adapter = new PatentApplyInventorsRcvAdapter();
        List<Inventor> list = new ArrayList<>();
        list.add(new Inventor("", ""));
        list.add(new Inventor("李四", "110101199003071234"));
        adapter.submitList(list);
        // The FrameLayout only supplies a context and a parent for inflating the row.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        KLVBViewHolder<ItemPatentApplyInventorBinding> holder = adapter.onCreateViewHolder(parent.getContext(), parent, 0);
        // Position 0 is the item created with empty strings, so any text it holds afterwards came
        // from the fields.
        adapter.onBindViewHolder(holder, 0, adapter.getItems().get(0));
        ((EditText) holder.itemView.findViewById(R.id.et_inventor_name)).setText("张三");
        ((EditText) holder.itemView.findViewById(R.id.et_inventor_id_card)).setText("110101199003074321");
        assertEquals("张三", adapter.getItems().get(0).getRealName());
        assertEquals("110101199003074321", adapter.getItems().get(0).getIdentityCardNo());

        // The same holder showing the second row edits only that row.
        adapter.onBindViewHolder(holder, 1, adapter.getItems().get(1));
        // Rebinding must replace the shown text with the second item's values before anything is
        // typed.
        assertEquals("李四", ((EditText) holder.itemView.findViewById(R.id.et_inventor_name)).getText().toString());
        ((EditText) holder.itemView.findViewById(R.id.et_inventor_name)).setText("王五");
        assertEquals("王五", adapter.getItems().get(1).getRealName());
        // The first item keeps its earlier edit, so typing through the rebound holder did not
        // reach it.
        assertEquals("张三", adapter.getItems().get(0).getRealName());
    }
}
