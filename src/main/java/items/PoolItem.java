package items;

/**
 * An item that ObjectPool.addItem puts straight into the pool; the pool reads no members of it.
 */
public interface PoolItem {
}
