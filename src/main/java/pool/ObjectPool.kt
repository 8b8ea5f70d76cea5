/*
 * Keeps a fixed-capacity stack of reusable objects: addItem and release push at index size,
 * acquire pops the most recent push, and the filled slots are always items[0] to items[size - 1].
 */
package pool

import androidx.core.util.Pools
import items.PoolItem

/**
 * Object pool.
 *
 */
class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) : Pools.Pool<Any> {
    /**
     * Length is fixed at maxSize; slots at or above size are null.
     */
    val items: Array<Any?>
    var size: Int

    /**
     * Object pool.
     *
     * @param maxSize
     * the maxSize.
     */
    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        size = 0
        items = arrayOfNulls(maxSize)
    }

    fun addItem(item: PoolItem) {
        // When full, the item is dropped silently, and unlike release there is no duplicate check.
        if (size < items.size) {
            items.set(size, item)
            size++
        }
    }

    /** {@inheritDoc}  */
    override fun release(instance: Any): Boolean {
        // Duplicates are matched by identity across every filled slot, so each release costs
        // O(size).
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    /** {@inheritDoc}  */
    override fun acquire(): Any? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance: Any? = items[lastIndex]
            // Nulling the slot keeps the pool from holding a reference to an object it has handed
            // out.
            items[lastIndex] = null
            size--
            return instance
        }
        return null
    }
}
