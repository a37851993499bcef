package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void dump(String tag) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) System.out.println(tag + " DLG " + d + " " + AppHost.dialogTexts(d));
    }
    @Test
    public void explore() throws Exception {
        AppHost.venueData(v -> {
            v.getAsJsonObject("System").addProperty("SystemID", "twinstars");
            com.google.gson.JsonArray pmd = v.getAsJsonArray("PatronMasterData");
            for (int i = 0; i < pmd.size(); i++) if (pmd.get(i).getAsString().startsWith("EMAIL|")) pmd.set(i, new com.google.gson.JsonPrimitive("EMAIL|Email|Email address|RGB(0,0,0)||1|1|1|1"));
        });
        HomeActivity home = Member.connect("CLK4821");
        System.out.println("HOME " + AppHost.visibleTexts(home));
        MembershipDetails p = Member.openProfile(home);
        System.out.println("TEXTS " + AppHost.visibleTexts(p));
        dump("OPEN");
        System.out.println("ICONS edit=" + p.findViewById(R.id.img_editProfile).isShown() + " emailIcon=" + p.editPhotoIcon.isShown() + " wallet=" + p.walletIcon.isShown() + " rv=" + p.walletRecyclerView.isShown() + " exp=" + p.expandableListView.isShown());
    }
}
