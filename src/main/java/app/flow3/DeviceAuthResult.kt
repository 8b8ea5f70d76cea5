package app.flow3

/**
 * Outcome of asking the user to authenticate on the device before a card payment.
 */
sealed interface DeviceAuthResult

/**
 * The user authenticated. SuspendResultHandler answers with it under its name EmptyResult.
 */
typealias DeviceAuthSuccess = EmptyResult

/**
 * The user did not authenticate; the payment does not go ahead.
 */
sealed class DeviceAuthFailure : DeviceAuthResult

object DeviceAuthCancelled : DeviceAuthFailure()

object DeviceAuthCannotAuthenticate : DeviceAuthFailure()

object DeviceAuthUnknownError : DeviceAuthFailure()
