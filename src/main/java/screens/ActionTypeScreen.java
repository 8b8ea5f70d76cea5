package screens;

import com.sdkit.welritec.paylibnative.ui.common.view.b_2;

import navigation.NavigableRouter;

/**
 * The invoice details screen opened through router; its action button shows actionType.
 */
public final class ActionTypeScreen {
    public final int kind;
    public final NavigableRouter router;
    public final b_2 actionType;

    public ActionTypeScreen(int kind, NavigableRouter router, b_2 actionType) {
        this.kind = kind;
        this.router = router;
        this.actionType = actionType;
    }
}
