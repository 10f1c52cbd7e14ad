package com.meltalia.api.query;

/**
 * Encapsulates responses from a query provider.
 */
public class QueryProviderResponse {

  /**
   * Specified the various status of response that can be provided by a QueryProvider.
   */
  public static enum Status {
    /**
     * The query was successfully executed and SUCCESS response is being provided.
     */
    SUCCESS,
    /**
     * the query was not successfully executed and FAILURE is being reported with a failure message.
     */
    FAILED
  }

  Status status;
  String message;
  String content;

  /**
   * Encapsulates SUCCESS response from a query provider.
   *
   * @param content Content of the response to be sent back to the originator.
   */
  public QueryProviderResponse(String content) {
    this.status = Status.SUCCESS;
    this.message = "OK";
    this.content = content;
  }

  /**
   * Encapsulates a response from a query provider.
   *
   * @param status  Specifies a SUCCESS or FAILURE response.
   * @param message Textual message associated with the response.
   * @param content Content of the response to be sent back to the originator.
   */
  public QueryProviderResponse(Status status, String message, String content) {
    this.status = status;
    this.message = message;
    this.content = content;
  }

  /**
   * @return Status of the response as specified by {@link Status}.
   */
  public Status getStatus() {
    return status;
  }

  /**
   * @return Textual message associated with this response.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return Content of the response.
   */
  public String getContent() {
    return this.content;
  }
}
