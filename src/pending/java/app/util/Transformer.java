package app.util;

import dramerex.TransformContext;

/**
 * Converts a value with the help of a TransformContext and returns an Object.
 */
public interface Transformer {
  Object transform(Object value, TransformContext source);
}
