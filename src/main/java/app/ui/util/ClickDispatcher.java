/*
 * Routes a click to one of seven screen actions, chosen by an integer kind fixed at construction,
 * and casts the target to the type that kind expects. Kind 0 runs an ActionCallback; the other
 * kinds select a gallery item, emit a store event, exit a router or call a view model's action.
 * DebouncedClickListener wraps it to drop rapid repeats.
 */
package app.ui.util;

import android.view.View;

import com.e1c.mobile.recogn.GalleryViewHolder;

import app.bankselection.BankSelectionView;

import deeplink.result.DeeplinkResultView;

import functions.ActionCallback;

import holders.LazyValue;

import infoscreen.InfoScreen;

import mvi.StoreEvents;

import navigation.NavigableRouter;

import payment.flow.PaymentView;
import payment.flow.PaymentViewModel;

import resultscreen.ResultScreen;

import runtime.Action;
import runtime.ParameterChecks;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value above 5 falls to the ResultScreen branch.
     */
    public final int kind;
    /**
     * Must match the type cast for kind, otherwise onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ActionCallback) (Action) this.target).invoke();
                return;
            case 1: {
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) this.target;
                // Passes the holder's current item to the holder's own adapter.
                galleryViewHolder.adapter.select(galleryViewHolder.currentItem());
                return;
            }
            case 2:
                StoreEvents.emit(((BankSelectionView) this.target).viewModel().store);
                return;
            case 3:
                ((NavigableRouter) ((DeeplinkResultView) this.target).viewModel().router).exit();
                return;
            case 4: {
                // Forces the lazily created view model, then reports a null finish code before
                // leaving the screen, so the receiver hears of the exit first.
                PaymentViewModel value = (PaymentViewModel) ((LazyValue) ((PaymentView) this.target).viewModelLazy).getValue();
                value.finishCodeReceiver.receive(null);
                ((NavigableRouter) value.router).exit();
                return;
            }
            case 5: {
                InfoScreen infoScreen = (InfoScreen) this.target;
                // Fails on a null screen before its view model is touched.
                ParameterChecks.requireParameter(infoScreen, "this$0");
                infoScreen.viewModel().onActionClick();
                return;
            }
            default: {
                ResultScreen resultScreen = (ResultScreen) this.target;
                ParameterChecks.requireParameter(resultScreen, "this$0");
                resultScreen.viewModel().onActionClick();
                return;
            }
        }
    }

    /**
     * Shortcut for kind 0; the callback is stored cast to Action.
     */
    public ClickDispatcher(ActionCallback callback) {
        this.kind = 0;
        this.target = (Action) callback;
    }
}
