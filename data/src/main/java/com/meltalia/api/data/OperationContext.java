package com.meltalia.api.data;

/**
 * The context of a data operation: the account it runs for.
 */
public class OperationContext {
  private final String account;

  /**
   * @param account the operation runs for.
   */
  public OperationContext(String account) {
    this.account = account;
  }

  /**
   * @return the account the operation runs for.
   */
  public String getAccount() {
    return account;
  }
}
