/*
 * Stand-in for ru.rustore.sdk.review.model.ReviewInfo of the RuStore review SDK, which Maven
 * Central does not serve: the handle of a requested review flow.
 */
package ru.rustore.sdk.review.model;

public final class ReviewInfo {
}
