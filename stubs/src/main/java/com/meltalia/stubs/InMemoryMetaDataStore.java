package com.meltalia.stubs;

import com.meltalia.api.data.MetaDataEntry;
import com.meltalia.api.data.MetaDataStore;
import com.meltalia.api.data.OperationContext;
import com.meltalia.api.data.OperationException;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * Stand-in for the platform's metadata service: rows kept in memory, keyed by account,
 * application (null allowed), type and id.
 */
public class InMemoryMetaDataStore implements MetaDataStore {
  private final ConcurrentMap<List<String>, MetaDataEntry> rows = Maps.newConcurrentMap();

  private static List<String> key(String account, String application, String type, String id) {
    return Arrays.asList(account, application, type, id);
  }

  private static List<String> key(MetaDataEntry entry) {
    return key(entry.getAccount(), entry.getApplication(), entry.getType(), entry.getId());
  }

  @Override
  public void add(OperationContext context, MetaDataEntry entry) throws OperationException {
    if (rows.putIfAbsent(key(entry), entry) != null) {
      throw new OperationException("Row " + key(entry) + " exists");
    }
  }

  @Override
  public void update(OperationContext context, MetaDataEntry entry) throws OperationException {
    if (rows.replace(key(entry), entry) == null) {
      throw new OperationException("No row " + key(entry));
    }
  }

  @Override
  public void updateField(OperationContext context, String account, String application, String type, String id,
                          String field, String newValue, int retryCount) throws OperationException {
    changeField(key(account, application, type, id), field, newValue, retryCount);
  }

  @Override
  public void updateField(OperationContext context, String account, String application, String type, String id,
                          String field, byte[] newValue, int retryCount) throws OperationException {
    changeField(key(account, application, type, id), field, newValue, retryCount);
  }

  /**
   * Sets a field on a copy of the row and swaps it in where the row is unchanged, trying again on
   * a conflicting change up to retryCount times.
   */
  private void changeField(List<String> key, String field, Object value, int retryCount) throws OperationException {
    for (int attempt = 0; attempt <= retryCount; attempt++) {
      MetaDataEntry current = rows.get(key);
      if (current == null) {
        throw new OperationException("No row " + key);
      }
      MetaDataEntry changed = new MetaDataEntry(key.get(0), key.get(1), key.get(2), key.get(3));
      for (Map.Entry<String, String> text : current.getTextFields().entrySet()) {
        changed.addField(text.getKey(), text.getValue());
      }
      for (Map.Entry<String, byte[]> binary : current.getBinaryFields().entrySet()) {
        changed.addField(binary.getKey(), binary.getValue());
      }
      if (value instanceof byte[]) {
        changed.addField(field, (byte[]) value);
      } else {
        changed.addField(field, (String) value);
      }
      if (rows.replace(key, current, changed)) {
        return;
      }
    }
    throw new OperationException("Row " + key + " changed by others " + (retryCount + 1) + " times");
  }

  @Override
  public void delete(OperationContext context, String account, String application, String type, String id)
    throws OperationException {
    rows.remove(key(account, application, type, id));
  }

  @Override
  public MetaDataEntry get(OperationContext context, String account, String application, String type, String id)
    throws OperationException {
    return rows.get(key(account, application, type, id));
  }

  @Override
  public List<MetaDataEntry> list(OperationContext context, String account, String application, String type,
                                  Map<String, String> filter) throws OperationException {
    List<MetaDataEntry> result = Lists.newArrayList();
    for (Map.Entry<List<String>, MetaDataEntry> row : rows.entrySet()) {
      if (row.getKey().subList(0, 3).equals(Arrays.asList(account, application, type))
          && row.getValue().getTextFields().entrySet().containsAll(filter.entrySet())) {
        result.add(row.getValue());
      }
    }
    return result;
  }

  @Override
  public void clear(OperationContext context, String account, String application) throws OperationException {
    rows.keySet().removeIf(key -> key.subList(0, 2).equals(Arrays.asList(account, application)));
  }
}
