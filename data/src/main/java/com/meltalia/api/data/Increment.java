package com.meltalia.api.data;

import com.google.common.base.Objects;

/**
 * Write operation that adds an amount to a named counter.
 */
public final class Increment implements WriteOperation {
  private final String key;
  private final long amount;

  /**
   * @param key name of the counter.
   * @param amount to add to the counter.
   */
  public Increment(String key, long amount) {
    this.key = key;
    this.amount = amount;
  }

  /**
   * @return name of the counter.
   */
  public String getKey() {
    return key;
  }

  /**
   * @return amount to add to the counter.
   */
  public long getAmount() {
    return amount;
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof Increment))
      return false;

    Increment other = (Increment) obj;
    return Objects.equal(key, other.key) && amount == other.amount;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(key, amount);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("key", key)
      .add("amount", amount)
      .toString();
  }
}
