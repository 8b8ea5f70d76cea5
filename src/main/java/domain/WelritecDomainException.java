package domain;

import kotlin.jvm.internal.Intrinsics;

import request.RequestMeta;

/**
 * Обертка над ошибками, возникающими во время работы домейна.
 *
 */
public final class WelritecDomainException extends Throwable {

    /**
     * Мета-информация о запросе.
     */
    public final RequestMeta meta;

    /**
     * Код ошибки.
     */
    public final int code;

    /**
     * Сообщение об ошибке.
     */
    public final String errorMessage;

    /**
     * Описание ошибки.
     */
    public final String errorDescription;

    /**
     * Инициализация обертки над ошибками, возникающими во время работы домейна.
     *
     * @param meta Мета-информации о запросе.
     * @param code Код ошибки.
     * @param errorMessage Сообщение об ошибке.
     * @param errorDescription Описание ошибки.
     */
    public WelritecDomainException(
        RequestMeta meta,
        int code,
        String errorMessage,
        String errorDescription
    ) {
        // Extends Throwable, not Exception, so catch (Exception e) does not catch it. The
        // no-argument super() leaves getMessage() null; the text is only in errorMessage and
        // errorDescription.
        super();
        this.meta = meta;
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }

    /**
     * All four fields take part, and two null fields compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof WelritecDomainException))
            return false;
        WelritecDomainException welritecDomainException = (WelritecDomainException) other;
        if (!Intrinsics.areEqual(meta, welritecDomainException.meta))
            return false;
        if (code != welritecDomainException.code)
            return false;
        if (!Intrinsics.areEqual(errorMessage, welritecDomainException.errorMessage))
            return false;
        if (!Intrinsics.areEqual(errorDescription, welritecDomainException.errorDescription))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int res = 0;
        // A null meta contributes 0; otherwise meta is hashed through its traceId field rather than
        // through meta.hashCode().
        res = res * 31  +  (meta == null ? 0 : meta.traceId.hashCode());
        res = res * 31  +  code;
        res = res * 31  +  (errorMessage == null ? 0 : errorMessage.hashCode());
        res = res * 31  +  (errorDescription == null ? 0 : errorDescription.hashCode());
        return res;
    }

    @Override
    public String toString() {
        StringBuilder ansBuilder = new StringBuilder();
        ansBuilder.append("WelritecDomainException(");
        ansBuilder.append("meta=");
        ansBuilder.append(meta);
        ansBuilder.append(", code=");
        ansBuilder.append(code);
        ansBuilder.append(", errorMessage=");
        ansBuilder.append(errorMessage);
        ansBuilder.append(", errorDescription=");
        ansBuilder.append(errorDescription);
        ansBuilder.append(')');
        return ansBuilder.toString();
    }
}
