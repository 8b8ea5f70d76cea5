/*
 * Step that wraps an Outcome with no transform or deferred attached.
 */
package app.flow;

public final class Resolved extends Step {

    public final Outcome state;

    public Resolved(Outcome state) {
        this.state = state;
    }
}
