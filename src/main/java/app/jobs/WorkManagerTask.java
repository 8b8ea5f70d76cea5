/*
 * Runs one of two work-database operations on a t2.r instance, chosen by kind: kind 0 passes a
 * block carrying "push_sdk_omicron_update_work" to the database's o method, and any other kind
 * passes a z_2 block. Both then call t2.i.b with the instance's fields and return unit.
 */
package app.jobs;

import app.core.z_2;

import androidx.work.impl.WorkDatabase;

public final class WorkManagerTask extends rm.j_2 implements qm.a_2 {
	public final int kind;
	public final t2.r workManager;

	public WorkManagerTask(t2.r workManagerImpl, int mask) {
		super(0);
		kind = mask;
		workManager = workManagerImpl;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				t2.r workRequest = workManager;
				rm.i.e(workRequest, "workManagerImpl");
				WorkDatabase workDatabase = workRequest.c;
				rm.i.d(workDatabase, "workManagerImpl.workDatabase");
				workDatabase.o(new androidx.emoji2.text.m_2(workDatabase, "push_sdk_omicron_update_work", workRequest, 1));
				t2.i.b(workRequest.b, workDatabase, workRequest.e);
				return em.p_2.a;
			default:
				t2.r workRequest2 = workManager;
				WorkDatabase workDatabase2 = workRequest2.c;
				rm.i.d(workDatabase2, "workManagerImpl.workDatabase");
				workDatabase2.o(new z_2(5, workDatabase2, workRequest2));
				t2.i.b(workRequest2.b, workDatabase2, workRequest2.e);
				return em.p_2.a;
		}
	}
}
