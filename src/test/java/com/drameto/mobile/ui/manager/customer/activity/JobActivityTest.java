/*
 * Checks that the profession list opened from the hub is single-choice, and that saving writes the
 * chosen name to both the hub and the customer's row.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;

/** Editing a customer's profession from the info hub. */
public class JobActivityTest extends ManagerTestBase {

	@Test
	public void oneProfessionIsChosenSavedAndShownOnTheHub() throws Exception {
		CustomerActivity hub = hub(0);
		JobActivity job = editor(hub, R.id.job_layout, JobActivity.class);
		assertTrue(job.professions.get(1).isCheck());
		((ListView) job.findViewById(R.id.jobListView)).performItemClick(null, 3, 3);
		// Checking one entry unchecks the one checked before it, so only one profession is marked
		// at a time.
		assertTrue(job.professions.get(3).isCheck());
		assertFalse(job.professions.get(1).isCheck());
		job.findViewById(R.id.btn_right).performClick();
		waitFor(() -> job.isFinishing());
		// The hub shows the new value only once the editor's result is handed back to it.
		handBack(job, lastIntent, hub);
		assertEquals("医生", text(hub, R.id.job));
		assertEquals("医生", row("customers", "customerid", "9101").getString("profession"));
	}
}
