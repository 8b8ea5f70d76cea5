package app.tasks;

/**
 * The executor and main handler used by every Task2, including dispatch and getResult.
 */
public abstract class Threading {

    public static final em.l_2 executorService$delegate = em.a_2.d(ExecutorFactory.fixedThreadPool);
    public static final em.l_2 mainHandler$delegate = em.a_2.d(ExecutorFactory.mainLooperHandler);
}
