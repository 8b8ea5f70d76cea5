/*
 * Holds one n_2 instance in a final field, with no validation.
 */
package billing;

import com.bumptech.glide.manager.n_2;

public final class ManagerHolder {

    public final n_2 manager;

    public ManagerHolder(n_2 manager) {
        this.manager = manager;
    }
}
