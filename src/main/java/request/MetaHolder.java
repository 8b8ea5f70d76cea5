/*
 * Exposes the RequestMeta of an implementing object.
 */
package request;

public interface MetaHolder {
    RequestMeta getMeta();
}
