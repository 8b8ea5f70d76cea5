/*
 * Response model with an optional code, message, description, list of errors and purchase payload,
 * which convert turns into an ApplicationPurchaseInfo domain object.
 * ApplicationPurchaseInfoJsonSerializer fills it through the masked constructor, and the static
 * childSerializers array supplies the serializer for the errors list at index 3. Every field is
 * nullable, and absent fields end up null.
 */
package applications;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.purchase.json.RoomStatement;

import domain.ApplicationPurchaseInfo;

import app.db.m_2;

import network.json.ErrorJson;
import network.json.ErrorJsonSerializer;
import network.json.RequestSmsConvertible;

import request.RequestMeta;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationPurchaseInfoJson implements RequestSmsConvertible {
    public static final ApplicationPurchaseInfoJsonCompanion Companion = new ApplicationPurchaseInfoJsonCompanion();

    /**
     * Indexed like the descriptor's elements. Only index 3, the errors list, has an entry; the
     * serializer reads it from here for element 3 and names the other element serializers
     * directly.
     */
    public static final ln.a_2[] childSerializers = {null, null, null, new pn.c_2(ErrorJsonSerializer.INSTANCE, 0), null};
    public final Integer code;
    public final List<ErrorJson> errors;
    public final String errorDescription;
    public final String errorMessage;
    public final RoomStatement purchase;

    /**
     * Each mask bit tells whether the matching argument was decoded: 1 code, 2 errorMessage, 4
     * errorDescription, 8 errors, 16 purchase. A clear bit stores null whatever the argument
     * holds, so mask 5 keeps only code and errorDescription.
     */
    public ApplicationPurchaseInfoJson(int mask, Integer code, String errorMessage, String errorDescription, List errors, RoomStatement purchase) {
        if ((mask & 1) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
        if ((mask & 2) == 0) {
            this.errorMessage = null;
        } else {
            this.errorMessage = errorMessage;
        }
        if ((mask & 4) == 0) {
            this.errorDescription = null;
        } else {
            this.errorDescription = errorDescription;
        }
        if ((mask & 8) == 0) {
            this.errors = null;
        } else {
            this.errors = errors;
        }
        if ((mask & 16) == 0) {
            this.purchase = null;
        } else {
            this.purchase = purchase;
        }
    }

    /**
     * Builds the domain object with the given meta. A null code becomes 0, a null errors list
     * stays null rather than becoming empty, and a null purchase gives a null model.
     */
    @Override
    public Object convert(RequestMeta meta) throws ParseException {
        ArrayList arrayList;
        Integer num = this.code;
        int codeValue = num != null ? num.intValue() : 0;
        String str = this.errorMessage;
        String str2 = this.errorDescription;
        List<ErrorJson> list = this.errors;
        if (list == null) {
            arrayList = null;
        } else {
            // Each ErrorJson is mapped with toError, keeping list order.
            ArrayList converted = new ArrayList(m_2.s(list, 10));
            for (ErrorJson errorJson : list) {
                converted.add(errorJson.toError());
            }
            arrayList = converted;
        }
        RoomStatement roomStatement = this.purchase;
        return new ApplicationPurchaseInfo(meta, codeValue, str, str2, arrayList, roomStatement == null ? null : roomStatement.toModel());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationPurchaseInfoJson)) {
            return false;
        }
        ApplicationPurchaseInfoJson applicationPurchaseInfoJson = (ApplicationPurchaseInfoJson) obj;
        return Intrinsics.areEqual(this.code, applicationPurchaseInfoJson.code) && Intrinsics.areEqual(this.errorMessage, applicationPurchaseInfoJson.errorMessage) && Intrinsics.areEqual(this.errorDescription, applicationPurchaseInfoJson.errorDescription) && Intrinsics.areEqual(this.errors, applicationPurchaseInfoJson.errors) && Intrinsics.areEqual(this.purchase, applicationPurchaseInfoJson.purchase);
    }

    /**
     * Combines the five fields with multiplier 31 in the same order that equals compares them,
     * counting a null field as 0. An object with every field null hashes to 0.
     */
    public int hashCode() {
        int result = (this.code == null ? 0 : this.code.hashCode()) * 31;
        String str = this.errorMessage;
        int result2 = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.errorDescription;
        int result3 = (result2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        List<ErrorJson> list = this.errors;
        int result4 = (result3 + (list == null ? 0 : list.hashCode())) * 31;
        RoomStatement roomStatement = this.purchase;
        return result4 + (roomStatement != null ? roomStatement.hashCode() : 0);
    }

    public String toString() {
        return "ApplicationPurchaseInfoJson(code=" + this.code + ", errorMessage=" + this.errorMessage + ", errorDescription=" + this.errorDescription + ", errors=" + this.errors + ", purchase=" + this.purchase + ")";
    }
}
