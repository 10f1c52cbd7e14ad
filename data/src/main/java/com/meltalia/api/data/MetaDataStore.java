package com.meltalia.api.data;

import java.util.List;
import java.util.Map;

/**
 * Store of metadata rows, each addressed by account, an optional application (which may be null),
 * type and id. Every call takes the current OperationContext and reports failure as
 * OperationException. add writes a new row, update replaces a whole row, and updateField changes a
 * single field, either encoded as a string or stored as raw bytes. The retryCount of updateField
 * sets how many times a conflicting update is retried before it is aborted, with
 * DEFAULT_RETRIES_ON_CONFLICT (3) as the default value. list returns only rows that match every
 * entry of the filter map. clear removes metadata for the given account and application within the
 * context.
 */
public interface MetaDataStore {

  /**
   * Default value of number of retries on conflict for
   * {@link #updateField(OperationContext, String, String, String, String,
   * String, String, int)}.
   */
  int DEFAULT_RETRIES_ON_CONFLICT = 3;

  /**
   * Adds a row of metadata to the store.
   * @param context the current operation context
   * @param entry the {@link MetaDataEntry} to write to the store
   * @throws OperationException if metadata cannot be added to the store
   */
  void add(OperationContext context, MetaDataEntry entry)
      throws OperationException;

  /**
   * Fully replaces an existing row in the metadata store with the specified
   * entry.
   *
   * @param context the current operation context
   * @param entry the updated {@link MetaDataEntry}
   * @throws OperationException if metadata cannot be updated
   */
  void update(OperationContext context, MetaDataEntry entry)
      throws OperationException;

  /**
   * Updates a single field of a row in the metadata store.
   * <p>
   * The value will be encoded as a string.
   *
   * @param context The current operation context
   * @param account The account for this metadata row.
   * @param application The name of the applicatio for the meta data row,
   *                    or null. It is optional.
   * @param type     The type of metadata row.
   * @param id       The id of the meta data row.
   * @param field    the field to update
   * @param newValue the new value of that field to write to the store
   * @param retryCount the number of retries before aborting the update
   * @throws OperationException if metadata cannot be updated
   */
  void updateField(OperationContext context, String account, String application, String type, String id,
                   String field, String newValue, int retryCount)
      throws OperationException;

  /**
   *  Updates a single field of a row in the metadata store. This method is
   *  equivalent to
   *  {@link #updateField(OperationContext, String, String, String, String, String, String, int)}
   *  except that it stores the bytes directly without encoding them as a
   *  string. */
  void updateField(OperationContext context, String account, String application, String type, String id,
                   String field, byte[] newValue, int retryCount)
      throws OperationException;

  /**
   * Deletes a row in the metdata store.
   * @param context The current operation context
   * @param account The account for this metadata row.
   * @param application The name of the applicatio for the meta data row,
   *                    or null. It is optional.
   * @param type     The type of metadata row.
   * @param id       The id of the meta data row.
   * @throws OperationException if metadata cannot be deleted
   */
  void delete(OperationContext context, String account, String application, String type, String id)
    throws OperationException;

  /**
   * Gets an existing row in the metadata store.
   * @param context The current operation context
   * @param account The account for this metadata row.
   * @param application The name of the applicatio for the meta data row,
   *                    or null. It is optional.
   * @param type     The type of metadata row.
   * @param id       The id of the meta data row.
   * @return a {@link MetaDataEntry} corresponding to the row in the store
   * @throws OperationException if metadata cannot be queried
   */
  MetaDataEntry get(OperationContext context, String account, String application, String type, String id)
      throws OperationException;

  /**
   * Lists existing rows in the metadata store by the filter criteria.
   * @param context The current operation context
   * @param account The account for this metadata row.
   * @param application The name of the applicatio for the meta data row,
   *                    or null. It is optional.
   * @param type     The type of metadata row.
   * @param filter The fields/values to filter list by.
   *               All filter must match.
   * @return a list of {@link  MetaDataEntry}.
   * @throws OperationException if metadata cannot be queried
   */
  List<MetaDataEntry> list(OperationContext context, String account, String application, String type,
                           Map<String, String> filter)
      throws OperationException;

  /**
   * Removes all metadata in the specified context.
   * @param context the current operation context
   * @throws OperationException if metadata cannot be cleared
   */
  void clear(OperationContext context, String account, String application)
      throws OperationException;

}
