package com.meltalia.api.data;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

/**
 * A row of metadata, addressed by account, an optional application, type and id. Its fields are
 * either encoded as a string or stored as raw bytes.
 */
public class MetaDataEntry {
  private final String account;
  private final String application;
  private final String type;
  private final String id;
  private final Map<String, String> textFields = Maps.newHashMap();
  private final Map<String, byte[]> binaryFields = Maps.newHashMap();

  /**
   * @param account of the row.
   * @param application of the row, or null.
   * @param type of the row.
   * @param id of the row.
   */
  public MetaDataEntry(String account, String application, String type, String id) {
    this.account = account;
    this.application = application;
    this.type = type;
    this.id = id;
  }

  /**
   * @return account of the row.
   */
  public String getAccount() {
    return account;
  }

  /**
   * @return application of the row, or null.
   */
  public String getApplication() {
    return application;
  }

  /**
   * @return type of the row.
   */
  public String getType() {
    return type;
  }

  /**
   * @return id of the row.
   */
  public String getId() {
    return id;
  }

  /**
   * Sets a field encoded as a string.
   */
  public void addField(String field, String value) {
    textFields.put(field, value);
  }

  /**
   * Sets a field stored as raw bytes.
   */
  public void addField(String field, byte[] value) {
    binaryFields.put(field, value);
  }

  /**
   * @return the value of a text field, or null.
   */
  public String getTextField(String field) {
    return textFields.get(field);
  }

  /**
   * @return the value of a binary field, or null.
   */
  public byte[] getBinaryField(String field) {
    return binaryFields.get(field);
  }

  /**
   * @return the text fields by name.
   */
  public Map<String, String> getTextFields() {
    return textFields;
  }

  /**
   * @return the binary fields by name.
   */
  public Map<String, byte[]> getBinaryFields() {
    return binaryFields;
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof MetaDataEntry))
      return false;

    MetaDataEntry other = (MetaDataEntry) obj;
    if(!(Objects.equal(account, other.account) &&
      Objects.equal(application, other.application) &&
      Objects.equal(type, other.type) &&
      Objects.equal(id, other.id) &&
      Objects.equal(textFields, other.textFields) &&
      Objects.equal(binaryFields.keySet(), other.binaryFields.keySet()))) {
      return false;
    }
    // Byte arrays compare by content, not by reference.
    for(Map.Entry<String, byte[]> entry : binaryFields.entrySet()) {
      if(!Arrays.equals(entry.getValue(), other.binaryFields.get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(account, application, type, id, textFields, binaryFields.keySet());
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("account", account)
      .add("application", application)
      .add("type", type)
      .add("id", id)
      .add("text-fields", textFields)
      .add("binary-fields", binaryFields.keySet())
      .toString();
  }
}
