/*
 * Flow collector that renders one view state onto one screen, with kind selecting both the state
 * type and the target. Kind 0 sets a CardWidget checkbox's enabled flag from CardWidgetStateVO.
 * Kind 1 renders BanksViewState onto BanksFragment and submits its app list to the adapter's
 * differ. Kind 2 renders MobileBViewState onto MobileBFragment's phone views. Any other kind
 * renders MobileConfirmationViewState onto MobileConfirmationFragment's SMS code views. Every emit
 * writes the state to the views and returns em.p_2.a. Equality and hashing go through a function
 * reference built from kind and target.
 */
package app.factory;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.e1c.mobile.R;
import com.e1c.mobile.AuthTask;
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;
import com.sdkit.welritec.paylibnative.ui.common.view.WidgetCheckBoxView;
import com.sdkit.welritec.paylibnative.ui.widgets.card.CardWidget;
import app.bankselection.BanksFragment;
import app.bankselection.BanksViewState;
import app.bankselection.InstalledAppsState;
import app.bankselection.LoadingState;
import app.bankselection.NoAppsState;
import app.cardviewobjects.CardWidgetStateVO;
import app.databinding.CloseButtonBinding;
import app.mobileb.MobileBFragment;
import app.mobileb.MobileBViewState;
import app.mobileconfirm.ErrorMessage;
import app.mobileconfirm.InfoMessage;
import app.mobileconfirm.MobileConfirmationFragment;
import app.mobileconfirm.MobileConfirmationViewState;
import app.mobileconfirm.ResendAvailable;
import app.mobileconfirm.ResendCountdown;
import app.resend.ResendCodeState;
import app.smscode.CodeMessage;
import app.ui.BackgroundExtensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The target must be of the type that kind expects; a mismatch fails with ClassCastException at
 * the first cast.
 */
public final class ViewStateCollector implements fn.h_2 {
    public final int kind;
    public final Object target;

    public ViewStateCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a reference to the target's render method for kind; only equals and hashCode use it,
     * not emit.
     */
    public final rm.a_2 createFunctionReference() {
        switch (kind) {
            case 0:
                return new rm.a_2(2, CardWidget.class, (CardWidget) target, "renderCardWidgetState",
                        "renderCardWidgetState(Lcom/sdkit/welritec/paylibnative/ui/widgets/card/viewobjects/CardWidgetStateVO;)V");
            case 1:
                return new rm.a_2(2, BanksFragment.class, (BanksFragment) target, "renderViewState",
                        "renderViewState(Lcom/sdkit/welritec/paylibnative/ui/screens/banks/BanksViewState;)V");
            case 2:
                return new rm.a_2(2, MobileBFragment.class, (MobileBFragment) target, "renderViewState",
                        "renderViewState(Lcom/sdkit/welritec/paylibnative/ui/screens/mobileb/MobileBViewState;)V");
            default:
                return new rm.a_2(2, MobileConfirmationFragment.class, (MobileConfirmationFragment) target, "renderViewState",
                        "renderViewState(Lcom/sdkit/welritec/paylibnative/ui/screens/mobileconfirm/MobileConfirmationViewState;)V");
        }
    }

    /**
     * Both object and target are cast by kind, so the state type must match the target kind.
     */
    @Override
    public final Object emit(Object object, im.d_2 continuation) {
        int selectedKind = kind;

        Object targetValue = target;

        // These locals are defaults shared across branches: errorAttr is swapped for the normal
        // background when there is no phone error, and list stays null unless apps are installed.
        int errorAttr = R.attr.welritec_native_bg_input_field_error;
        List list = null;
        int invisible = View.INVISIBLE;
        int gone = View.GONE;
        boolean enabled = true;
        String nullString = null;
        em.p_2 unit = em.p_2.a;
        switch (selectedKind) {
            case 0: {
                CardWidgetStateVO checkBoxState = (CardWidgetStateVO) object;

                CardWidget widget = (CardWidget) targetValue;

                // A null state does nothing; getClass only forces a null check on the widget.
                if (checkBoxState != null) {
                    ((WidgetCheckBoxView) widget.checkBoxBinding.checkBox).setEnabled(checkBoxState.enabled);
                } else {
                    int i = CardWidget.INIT_MARKER;

                    widget.getClass();
                }
                return unit;
            }
            case 1: {
                BanksViewState viewState = (BanksViewState) object;

                BanksFragment screen = (BanksFragment) targetValue;

                ym.c_2[] delegatedProperties = BanksFragment.delegatedProperties;
                // Each block shows for exactly one state type: loading for LoadingState, the empty
                // view for NoAppsState and the list for InstalledAppsState.
                screen.getBinding().loading.root.setVisibility(viewState instanceof LoadingState ? View.VISIBLE : View.GONE);

                // Sandbox mode swaps the regular title for the additional title and its close
                // button.
                screen.getBinding().title.titleLabel.setVisibility(!viewState.isSandbox() ? View.VISIBLE : View.GONE);
                screen.getBinding().title.additionalTitleLabel.setVisibility(viewState.isSandbox() ? View.VISIBLE : View.GONE);
                ((CloseButtonBinding) screen.getBinding().title.additionalInfo).root.setVisibility(viewState.isSandbox() ? View.VISIBLE : View.GONE);

                screen.getBinding().emptyView.setVisibility(viewState instanceof NoAppsState ? View.VISIBLE : View.GONE);
                screen.getBinding().bankList.setVisibility(viewState instanceof InstalledAppsState ? View.VISIBLE : gone);

                if (viewState instanceof InstalledAppsState) {
                    InstalledAppsState installedAppsState = (InstalledAppsState) viewState;
                    list = installedAppsState.apps;
                }

                // Other states, or a null apps list, fall back to fm.t_2.b.
                if (list == null) {
                    list = fm.t_2.b;
                }

                // Hands the new list to the adapter's differ, diffing in the background when a list is already shown
                z1.d_2 differ = screen.adapter.differ;

                vh.h_2 adapter = differ.a;

                // The counter rises on every emit, even when the list is the same object, and the
                // new value goes to the diff task with both lists.
                int maxScheduledGeneration = differ.g + 1;

                differ.g = maxScheduledGeneration;
                List oldList = differ.e;

                // Identity is compared, so resubmitting the same list object does nothing.
                if (list != oldList) {
                    // With no previous list the new one is stored, exposed read-only and reported
                    // as inserted at 0 for its full size; for example 5 apps give an insert of 5
                    // items from position 0.
                    if (oldList == null) {
                        differ.e = list;

                        differ.f = Collections.unmodifiableList(list);

                        adapter.g(0, list.size());

                        differ.a();
                    } else {
                        Executor mainThreadExecutor = (Executor) differ.b.c;

                        // Otherwise the diff of old and new lists, tagged with the generation,
                        // runs as an AuthTask on the executor held in differ.b.c.
                        AuthTask diffTask = new AuthTask(differ, oldList, list, maxScheduledGeneration);

                        mainThreadExecutor.execute(diffTask);
                    }
                }
                return unit;
            }
            case 2: {
                MobileBViewState mobileViewState = (MobileBViewState) object;

                MobileBFragment mobileBScreen = (MobileBFragment) targetValue;

                ym.c_2[] viewProperties = MobileBFragment.delegatedProperties;

                View titleCloseButton = ((CloseButtonBinding) mobileBScreen.getBinding().title.closeButton).root;
                rm.i.d(titleCloseButton, "binding.title.closeButton.root");

                boolean isLoading = mobileViewState.isLoading;
                String disclaimer = mobileViewState.phoneDisclaimer;
                String errorMessage = mobileViewState.phoneError;

                boolean additionalInfoVisible = mobileViewState.isAdditionalTitleVisible;

                // INVISIBLE rather than GONE keeps the close button's space while loading.
                titleCloseButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                View titleLabel = mobileBScreen.getBinding().title.titleLabel;
                rm.i.d(titleLabel, "binding.title.titleLabel");

                // The additional title replaces the main title and brings its own close button.
                titleLabel.setVisibility(!additionalInfoVisible ? View.VISIBLE : View.GONE);

                View additionalTitleLabel = mobileBScreen.getBinding().title.additionalTitleLabel;
                rm.i.d(additionalTitleLabel, "binding.title.additionalTitleLabel");

                additionalTitleLabel.setVisibility(additionalInfoVisible ? View.VISIBLE : View.GONE);

                View additionalTitleCloseButton = ((CloseButtonBinding) mobileBScreen.getBinding().title.additionalInfo).root;
                rm.i.d(additionalTitleCloseButton, "binding.title.additionalInfo.root");

                additionalTitleCloseButton.setVisibility(additionalInfoVisible ? View.VISIBLE : View.GONE);

                mobileBScreen.getBinding().phoneDisclaimer.setText(disclaimer);
                View disclaimerView = mobileBScreen.getBinding().phoneDisclaimer;
                rm.i.d(disclaimerView, "binding.phoneDisclaimer");

                // Disclaimer and error texts are set first and shown only when non-null.
                disclaimerView.setVisibility(disclaimer != null ? View.VISIBLE : View.GONE);

                mobileBScreen.getBinding().phoneError.setText(errorMessage);
                View errorView = mobileBScreen.getBinding().phoneError;
                rm.i.d(errorView, "binding.phoneError");

                errorView.setVisibility(errorMessage != null ? View.VISIBLE : View.GONE);

                EditText phoneInput = mobileBScreen.getBinding().phoneInput;
                rm.i.d(phoneInput, "binding.phoneInput");

                // The input background uses the error attribute only while an error is shown.
                if (errorMessage == null) {
                    errorAttr = R.attr.welritec_native_bg_input_field;
                }

                BackgroundExtensions.setBackgroundAttr(phoneInput, errorAttr);

                View loadingRoot = mobileBScreen.getBinding().loading.root;
                rm.i.d(loadingRoot, "binding.loading.root");

                loadingRoot.setVisibility(isLoading ? View.VISIBLE : gone);

                // Continue needs both the state's flag and no loading; isContinueEnabled true
                // while loading still disables it.
                mobileBScreen.getBinding().continueButton.setEnabled(mobileViewState.isContinueEnabled && !isLoading);

                mobileBScreen.getBinding().phoneInput.setEnabled(!isLoading);

                // Focus is cleared from the disabled input while loading.
                if (isLoading) {
                    mobileBScreen.getBinding().phoneInput.clearFocus();
                }
                TextView disclaimerView2 = mobileBScreen.getBinding().phoneDisclaimer;
                rm.i.d(disclaimerView2, "binding.phoneDisclaimer");

                EditText phoneInput2 = mobileBScreen.getBinding().phoneInput;
                rm.i.d(phoneInput2, "binding.phoneInput");

                WelritecButton continueButton = mobileBScreen.getBinding().continueButton;
                rm.i.d(continueButton, "binding.continueButton");

                TextView errorView2 = mobileBScreen.getBinding().phoneError;
                rm.i.d(errorView2, "binding.phoneError");

                // Runs after the enabled flags are set, so isEnabled reflects this state. Each of
                // the four views gets alpha 0.4 while loading or when disabled, else 1.0. The
                // disclaimer and error views are not disabled here, so outside loading they stay
                // at 1.0 unless disabled elsewhere.
                List list2 = fm.l_2.p(new View[]{disclaimerView2, phoneInput2, continueButton, errorView2});

                Iterator iterator = list2.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();

                    View view = (View) next;

                    view.setAlpha(isLoading || !view.isEnabled()
                            ? 0.4f
                            : 1.0f);
                }

                return unit;
            }
            default: {
                MobileConfirmationViewState viewState = (MobileConfirmationViewState) object;

                MobileConfirmationFragment confirmationScreen = (MobileConfirmationFragment) targetValue;

                ym.c_2[] confirmProperties = MobileConfirmationFragment.delegatedProperties;
                View loadingRoot2 = confirmationScreen.getBinding().loading.root;

                boolean isLoading = viewState.isLoading;
                ResendCodeState state = viewState.resendState;

                boolean showCloseButton = viewState.isAdditionalTitleVisible;
                CodeMessage title = viewState.message;

                // Loading shows the overlay and hides the close button as INVISIBLE, keeping its
                // space.
                loadingRoot2.setVisibility(isLoading ? View.VISIBLE : View.GONE);

                ((CloseButtonBinding) confirmationScreen.getBinding().title.closeButton).root.setVisibility(!isLoading ? View.VISIBLE : invisible);

                // The additional-title flag swaps the main title for the additional title and its
                // close button.
                confirmationScreen.getBinding().title.titleLabel.setVisibility(!showCloseButton ? View.VISIBLE : View.GONE);
                confirmationScreen.getBinding().title.additionalTitleLabel.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
                ((CloseButtonBinding) confirmationScreen.getBinding().title.additionalInfo).root.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

                View smsInput = confirmationScreen.getBinding().enterSms;
                // Each interactive view gets both setEnabled and applyEnabledState with the same
                // flag, so the two stay in step with loading.
                smsInput.setEnabled(!isLoading);
                MobileConfirmationFragment.applyEnabledState(!isLoading, confirmationScreen.getBinding().enterSms);

                if (isLoading) {
                    confirmationScreen.getBinding().enterSms.clearFocus();
                }
                // Confirm is enabled only for a complete code outside loading; the enabled local
                // is true here, so the expression reduces to that condition.
                confirmationScreen.getBinding().confirmButton.setEnabled(!viewState.codeInput.isComplete || isLoading ? false : enabled);

                // Current filters are read back so that filters set elsewhere survive.
                InputFilter[] inputFilters = confirmationScreen.getBinding().enterSms.getFilters();
                rm.i.d(inputFilters, "binding.enterSms.filters");

                // Other input filters are kept, any earlier LengthFilter is replaced, and a
                // LengthFilter for codeLength is appended. For example, codeLength 6 caps input at
                // six characters unless another filter is stricter.
                ArrayList inputFilterList = new ArrayList<>(new fm.g_2(inputFilters, false));

                Iterator filterIterator = inputFilterList.iterator();
                while (filterIterator.hasNext()) {
                    if (filterIterator.next() instanceof InputFilter.LengthFilter) {
                        filterIterator.remove();
                    }
                }

                inputFilterList.add(new InputFilter.LengthFilter(viewState.codeLength));

                // toArray with an empty array yields a correctly typed InputFilter array of the
                // list's size.
                Object[] array = inputFilterList.toArray(new InputFilter[0]);
                InputFilter[] inputFilters2 = (InputFilter[]) array;

                confirmationScreen.getBinding().enterSms.setFilters(inputFilters2);

                View secondInfoView = confirmationScreen.getBinding().infoMessage;
                // The message is matched by subtype: InfoMessage shows the info line, ErrorMessage
                // shows the error line, and any other value, or null, hides both with null text.
                boolean isSecondInfo = title instanceof InfoMessage;

                secondInfoView.setVisibility(isSecondInfo ? View.VISIBLE : View.GONE);
                confirmationScreen.getBinding().infoMessage.setEnabled(!isLoading);
                MobileConfirmationFragment.applyEnabledState(!isLoading, confirmationScreen.getBinding().infoMessage);

                TextView secondInfoText = confirmationScreen.getBinding().infoMessage;

                InfoMessage secondInfo = null;
                if (isSecondInfo) {
                    secondInfo = (InfoMessage) title;
                }

                secondInfoText.setText(secondInfo != null ? secondInfo.text : null);

                View errorInfoView = confirmationScreen.getBinding().errorMessage;
                boolean isError = title instanceof ErrorMessage;
                int retryTextId;

                errorInfoView.setVisibility(isError ? View.VISIBLE : View.GONE);

                TextView errorInfoText = confirmationScreen.getBinding().errorMessage;
                ErrorMessage errorInfo = null;

                if (isError) {
                    errorInfo = (ErrorMessage) title;
                }

                errorInfoText.setText(errorInfo != null ? errorInfo.text : null);

                confirmationScreen.getBinding().errorMessage.setEnabled(!isLoading);
                MobileConfirmationFragment.applyEnabledState(!isLoading, confirmationScreen.getBinding().errorMessage);

                View smsInputView = confirmationScreen.getBinding().enterSms;

                // An error message switches the SMS input to the error background; otherwise the
                // normal one is used.
                retryTextId = isError ? R.attr.welritec_native_bg_input_field_error : R.attr.welritec_native_bg_input_field;

                BackgroundExtensions.setBackgroundAttr(smsInputView, retryTextId);

                // Resend state picks one control: ResendAvailable shows the button,
                // ResendCountdown shows the timer with its text, and other values hide both.
                confirmationScreen.getBinding().resendButton.setVisibility(state instanceof ResendAvailable ? View.VISIBLE : View.GONE);

                confirmationScreen.getBinding().resendButton.setEnabled(!isLoading);
                MobileConfirmationFragment.applyEnabledState(!isLoading, confirmationScreen.getBinding().resendButton);
                confirmationScreen.getBinding().resendTimer.setEnabled(!isLoading);
                MobileConfirmationFragment.applyEnabledState(!isLoading, confirmationScreen.getBinding().resendTimer);

                View retryTextView = confirmationScreen.getBinding().resendTimer;
                boolean isRetryText = state instanceof ResendCountdown;

                retryTextView.setVisibility(isRetryText ? View.VISIBLE : gone);

                TextView retryText = confirmationScreen.getBinding().resendTimer;

                ResendCountdown retry = null;
                if (isRetryText) {
                    retry = (ResendCountdown) state;
                }

                // Without a countdown the timer text is cleared to null.
                retryText.setText(retry != null ? retry.text : nullString);

                return unit;
            }
        }
    }

    /**
     * Every kind runs the same test: another ViewStateCollector is equal when the references built
     * by createFunctionReference on both sides are equal.
     */
    @Override
    public final boolean equals(Object other) {
        switch (kind) {
            case 0:
                return other instanceof fn.h_2 && other instanceof ViewStateCollector
                        ? createFunctionReference().equals(((ViewStateCollector) other).createFunctionReference())
                        : false;
            case 1:
                return other instanceof fn.h_2 && other instanceof ViewStateCollector
                        ? createFunctionReference().equals(((ViewStateCollector) other).createFunctionReference())
                        : false;

            case 2:
                return other instanceof fn.h_2 && other instanceof ViewStateCollector
                        ? createFunctionReference().equals(((ViewStateCollector) other).createFunctionReference())
                        : false;
            default:
                return other instanceof fn.h_2 && other instanceof ViewStateCollector
                        ? createFunctionReference().equals(((ViewStateCollector) other).createFunctionReference())
                        : false;
        }
    }

    /**
     * The hash comes from the same reference as equals, so equal collectors get equal hashes.
     */
    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                return createFunctionReference().hashCode();
            case 1:
                return createFunctionReference().hashCode();
            case 2:
                return createFunctionReference().hashCode();
            default:
                return createFunctionReference().hashCode();
        }
    }
}
