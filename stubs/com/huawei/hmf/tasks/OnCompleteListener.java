/*
 * Stand-in for com.huawei.hmf.tasks.OnCompleteListener of Huawei Mobile Services (HMS Core SDK),
 * which Maven Central does not serve. Called members only.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
