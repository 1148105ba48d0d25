/*
 * Covers the honor screens for a newly signed-in user. The levels list is checked against four
 * fixed names, and only the first level shows as achieved. Clicking a row either starts the record
 * screen, which is then built from that intent, or starts nothing. Sharing from a record and
 * inviting friends each open a dialog, and the share targets are read from it by collecting
 * TextViews by id.
 */
package com.quanoto.idnice.module.user;

import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.module.user.honor.level.HonorLevelsActivity;
import com.quanoto.idnice.module.user.honor.record.HonorRecordActivity;
import com.quanoto.idnice.module.user.invite.InviteFriendsForRewardsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Honor levels, a level's record with its share poster, and inviting friends, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class HonorAndInviteTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        signIn(server);
    }

    private static HonorLevelsActivity openLevels() throws InterruptedException {
        HonorLevelsActivity activity = Robolectric.buildActivity(HonorLevelsActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView with the id, in
     * layout order; a view that matches and is also a group is both counted and searched.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The honor record screen as the levels screen starts it for the level at this position, or null if it starts none. */
    private static Intent clickLevel(HonorLevelsActivity levels, int position) throws InterruptedException {
        RecyclerView list = levels.findViewById(R.id.rv_honor_levels);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        // getNextStartedActivity returns null when the click started no activity, which gives the
        // null case described above.
        return shadowOf(levels).getNextStartedActivity();
    }

    @Test
    public void honorLevelsShowTheBackendsLevels() throws Exception {
        RecyclerView list = openLevels().findViewById(R.id.rv_honor_levels);
        List<String> levels = List.of("创意新星", "创意达人", "设计大师", "传奇创造者");
        // The adapter holds all four levels even when fewer rows are laid out.
        assertEquals(levels.size(), list.getAdapter().getItemCount());
        // The rows on the screen show the first levels in the backend's order; the new user has reached only the first.
        List<String> shown = texts(list, R.id.tv_level_name);
        // The shown rows must match the first levels in order, as many as fit on the screen.
        assertEquals(levels.subList(0, shown.size()), shown);
        // Only row 0 shows the achieved tag; row 1 hides it with GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_achieved_tag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_achieved_tag).getVisibility());
    }

    @Test
    public void anAchievedLevelOpensItsRecordShowingTheLevelsName() throws Exception {
        Intent record = clickLevel(openLevels(), 0);
        assertEquals(HonorRecordActivity.class.getName(), record.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(HonorRecordActivity.class, record).setup().get();
        settle();
        assertEquals("创意新星", ((TextView) activity.findViewById(R.id.tv_level_name)).getText().toString());
    }

    @Test
    public void aLevelNotYetAchievedOpensNoRecord() throws Exception {
        // Row 1 is not achieved, so clicking it starts no record screen.
        assertNull(clickLevel(openLevels(), 1));
    }

    @Test
    public void sharingARecordOpensThePosterOfTheLevel() throws Exception {
        Intent record = clickLevel(openLevels(), 0);
        Activity activity = Robolectric.buildActivity(HonorRecordActivity.class, record).setup().get();
        settle();
        activity.findViewById(R.id.ll_share).performClick();
        settle();

        // The poster opens in a dialog, so its views are searched from that dialog's decor view,
        // not the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(root.findViewById(R.id.layout_share_custom_poster));
        assertEquals(List.of("创意新星"), texts(root, R.id.tv_level_name));
        // The record poster offers three share targets, including saving to the album, while the
        // invite dialog below offers only the two WeChat ones.
        assertEquals(List.of("微信好友", "朋友圈", "保存至相册"), texts(root, R.id.tv_share_scene));
    }

    @Test
    public void invitingOpensTheShareDialogWithTheWechatTargets() throws Exception {
        Activity activity = Robolectric.buildActivity(InviteFriendsForRewardsActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.tv_invite).performClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(List.of("微信好友", "朋友圈"), texts(dialog.getWindow().getDecorView(), R.id.tv_share_scene));
    }
}
