package app.util;

import java.nio.charset.StandardCharsets;

public abstract class StringEscaper {
  public static String toEscapedString(dramerex.ByteSequence message) {
    return escapeBytes(message.toByteArray());
  }

  public static String escape(String s) {
    boolean escapeSingleQuote = false;
    boolean escapeDoubleQuote = false;
    boolean escapeBackslash = false;

    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);

      if ((ch < 32 || ch > 126)) {
        return escapeBytes(s.getBytes(StandardCharsets.UTF_8));
      }

      if (ch == '\'') {

        escapeSingleQuote = true;
      } else if (ch == '"') {

        escapeDoubleQuote = true;
      } else if (ch == '\\') {

        escapeBackslash = true;
      }
    }

    String escaped = s;
    if (escapeBackslash) {
      escaped = escaped.replace("\\", "\\\\");
    }
    if (escapeSingleQuote) {
      escaped = escaped.replace("'", "\\'");
    }
    if (escapeDoubleQuote) {
      escaped = escaped.replace("\"", "\\\"");
    }
    return escaped;
  }

  public static String escapeBytes(byte[] input) {
    int outputLength = input.length;
    StringBuilder builder = new StringBuilder(outputLength);
    for (int i = 0; i < input.length; i++) {
      byte currentByte = input[i];
      switch (currentByte) {

        case '\007':
          builder.append("\\a");
          break;

        case '\b':
          builder.append("\\b");
          break;

        case '\t':
          builder.append("\\t");
          break;

        case '\n':
          builder.append("\\n");
          break;

        case '\u000b':
          builder.append("\\v");
          break;

        case '\f':
          builder.append("\\f");
          break;

        case '\r':
          builder.append("\\r");
          break;

        case '"':
          builder.append("\\\"");
          break;

        case '\'':
          builder.append("\\'");
          break;

        case '\\':
          builder.append("\\\\");
          break;
        default:
          if (currentByte >= 32 && currentByte <= 126) {
            builder.append((char) currentByte);
          } else {
            // Three-digit octal escape.
            builder.append('\\');
            builder.append((char) ('0' + (currentByte >>> 6 & 3)));
            builder.append((char) ('0' + (0xFF & currentByte >>> 3 & 0x7)));
            builder.append((char) ('0' + (0xFF & currentByte & 0x7)));
          }
          break;
      }
    }
    String output = builder.toString();
    return output;
  }
}
