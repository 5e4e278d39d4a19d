/*
 * Handles a tap in the AheadTimeActivity list. It makes the tapped Hobby checked and refreshes the
 * adapter. It then returns the hobby's name to AddJourneyActivity under the extra "ahead" with
 * result code 1, and finishes.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.dynamic.Hobby;

final class HobbyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    HobbyItemClickListener(AheadTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hobby hobby = activity.hobbies.get(position);
        hobby.setCheck(true);
        // Every other item is unchecked, so at most one hobby stays checked.
        for(int i = 0; i < activity.hobbies.size(); i++)
            if(i != position)
                activity.hobbies.get(i).setCheck(false);

        activity.adapter.notifyDataSetChanged();
        Intent intent = new Intent(activity, com.drameto.mobile.ui.dynamic.yuyue.activity.AddJourneyActivity.class);
        intent.putExtra("ahead", hobby.getName());
        activity.setResult(1, intent);
        activity.finish();
    }

    private AheadTimeActivity activity;
}
