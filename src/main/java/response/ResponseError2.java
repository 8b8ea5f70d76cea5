package response;

/**
 * Error part of a payment API response.
 */
public class ResponseError2 {
}
