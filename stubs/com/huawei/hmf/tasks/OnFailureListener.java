/*
 * Stand-in for com.huawei.hmf.tasks.OnFailureListener of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
