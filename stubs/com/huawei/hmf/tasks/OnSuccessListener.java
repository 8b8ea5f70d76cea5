/*
 * Stand-in for com.huawei.hmf.tasks.OnSuccessListener of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
