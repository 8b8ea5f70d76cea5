package logging

import actions.ActionQueue
import utils.SubscriptionUtils

/**
 * Writes the debug message that message builds.
 */
fun ActionQueue.d(message: () -> Any?) = SubscriptionUtils.submit(this, message)
