/*
 * Decides whether a card payment must pass device authentication before processPayment runs.
 * Authentication is needed only when checkDeviceAuth is true and the card payment config sets
 * device_auth_on_card_payment to true; otherwise payment starts at once. A successful check also
 * starts payment. Each failure kind instead shows an error screen with its own message as the new
 * root screen.
 */
package payment.flow

import app.flow3.DeviceAuthCancelled
import app.flow3.DeviceAuthCannotAuthenticate
import app.flow3.DeviceAuthFailure
import app.flow3.DeviceAuthSuccess
import app.flow3.DeviceAuthUnknownError
import androidx.fragment.app.Fragment
import navigation.NavigableRouter
import com.e1c.mobile.R
import payment.flow.PaymentViewModel.Companion.processPayment

internal class DeviceAuthPaymentAction(
    private val checkDeviceAuth: Boolean,
    private val viewModel: PaymentViewModel,
    private val fragment: Fragment
) {
    suspend operator fun invoke() {
        val cardPaymentConfig = if (checkDeviceAuth) {
            viewModel.config.cardPaymentConfig
        } else {
            null
        }

        // A null config or a missing or false flag all fail the != true test and go straight to
        // payment.
        if (cardPaymentConfig?.optBoolean("device_auth_on_card_payment") != true) {
            processPayment(viewModel)
        } else {
            val deviceAuthenticator = viewModel.deviceAuthenticator
            val promptTitle = fragment.getString(R.string.welritec_native_payment_card_device_auth_prompt_title)
            val cancelDeviceAuthText = fragment.getString(R.string.welritec_native_payment_cancel)

            // On any failure subtype, payment is not attempted and only the error screen is shown.
            when (val authResult = deviceAuthenticator.runSuspending()) {
                is DeviceAuthSuccess -> {
                    processPayment(viewModel)
                }

                is DeviceAuthFailure -> {
                    // getString needs the fragment to be attached; the message differs for the
                    // cancelled, cannot-authenticate and unknown outcomes.
                    val errorTitle = fragment.getString(
                        when(authResult) {
                            is DeviceAuthCancelled -> R.string.welritec_native_payment_card_device_auth_error_cancelled
                            is DeviceAuthCannotAuthenticate -> R.string.welritec_native_payment_card_device_auth_error_cannot_authenticate
                            is DeviceAuthUnknownError -> R.string.welritec_native_payment_card_device_auth_error_unknown
                        }
                    )

                    val errorData = com.sdkit.welritec.paylibnative.ui.screens.paymenterror.a_2.b_2(
                        errorTitle,
                        null,
                        null,
                    )

                    val errorAction = com.sdkit.welritec.paylibnative.ui.routing.a_2(
                        4,
                        com.sdkit.welritec.paylibnative.ui.common.view.b_2.h_2.b
                    )

                    // The screen replaces the navigation stack through newRootScreen; router must
                    // be a NavigableRouter or the cast throws.
                    val errorScreen = com.sdkit.welritec.paylibnative.ui.screens.paymenterror.d_2(
                        null,
                        errorData,
                        errorAction,
                        false,
                        com.sdkit.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR,
                        null,
                        41
                    ).also {
                        (viewModel.router as NavigableRouter).newRootScreen(it)
                    }
                }
            }
        }
    }
}
