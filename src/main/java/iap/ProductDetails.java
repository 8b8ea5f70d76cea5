/*
 * Copies the seven fields of a ProductInfo when it is constructed. QueryListener builds one for
 * each product and stores it by productId.
 */
package iap;

import com.huawei.hms.iap.entity.ProductInfo;

public final class ProductDetails {
	public final String productId;
	public final String productName;
	public final String productDesc;
	public final long microsPrice;
	public final String currency;
	public final int priceType;
	public final String price;

	public ProductDetails(ProductInfo productInfo) {
		productId = productInfo.getProductId();
		productName = productInfo.getProductName();
		productDesc = productInfo.getProductDesc();
		microsPrice = productInfo.getMicrosPrice();
		currency = productInfo.getCurrency();
		priceType = productInfo.getPriceType();
		price = productInfo.getPrice();
	}
}
