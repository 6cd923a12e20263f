/*
 * Builds plain Java objects from an XML property list as a SAX handler: a dict becomes a HashMap,
 * an array an ArrayList, and the leaf elements become String, Integer or Long, Double, Date,
 * byte[] or Boolean. characters collects element text into a shared buffer, startElement records
 * which leaf is open or opens a new container, and endElement converts the buffered text and hands
 * it to addValue. addValue stores each value into whichever container is current, using currentKey
 * inside a dict. An explicit stack of open containers restores the parent when one closes, and
 * after parsing the top-level value is in root.
 */
package app.storage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for one particular type of XML file: property list files.
 * Works only for XML plists, not for the binary format.
 */
public class PlistParser extends DefaultHandler {
    // Element types.
    private static final int EL_KEY = 1;
    /**
     * The numeric codes only need to be distinct from each other and from 0, which endElement
     * treats as "no leaf element open".
     */
    private static final int EL_STRING = 2;
    private static final int EL_INTEGER = 3;
    private static final int EL_REAL = 6;
    private static final int EL_DATA = 4;
    private static final int EL_DATE = 5;

    // Container types.
    private static final int CO_DICT = 1;
    private static final int CO_ARRAY = 2;

    /**
     * Reads timestamps of the form year-month-day, 'T', hours:minutes:seconds, 'Z'; the static
     * block below makes them read as UTC. The one formatter is shared by every parser instance.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Set by startElement for leaf elements and reset to 0 by each endElement, so a closing dict,
     * array or unknown tag converts no text.
     */
    public int elementType = 0;
    /**
     * 0 means no container is open, and a value then becomes root; otherwise this says how to
     * store into current.
     */
    public int containerType = 0;
    /**
     * Set by each key element and not cleared afterwards, so every dict value is stored under the
     * most recent key.
     */
    public String currentKey;
    public Object root;
    public Object current;
    /**
     * Holds the open dicts and arrays, outermost first; its last entry is the same object as
     * current while a container is open.
     */
    public ArrayList<Object> stack = new ArrayList<Object>();
    /**
     * SAX may deliver one text node in several characters calls, so the pieces are joined here and
     * cleared at each element boundary.
     */
    public StringBuilder text = new StringBuilder();

    /**
     * Appends rather than replaces, because one element's text can arrive in several chunks.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    /**
     * true and false are empty elements, so their values are added as soon as they open; every
     * other leaf waits for endElement to read its text.
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Matching is on localName only; unknown tags such as plist leave elementType unchanged
        // and are otherwise ignored.
        if (localName.equals("key")) {
            elementType = EL_KEY;
        } else if (localName.equals("string")) {
            elementType = EL_STRING;
        } else if (localName.equals("integer")) {
            elementType = EL_INTEGER;
        } else if (localName.equals("real")) {
            elementType = EL_REAL;
        } else if (localName.equals("data")) {
            elementType = EL_DATA;
        } else if (localName.equals("date")) {
            elementType = EL_DATE;
        } else if (localName.equals("true")) {
            Boolean value = Boolean.TRUE;
            addValue(value);
        } else if (localName.equals("false")) {
            Boolean value = Boolean.FALSE;
            addValue(value);
        } else if (localName.equals("dict")) {
            // The new dict is first added to the enclosing container and only then made current;
            // swapping these steps would store the dict inside itself.
            HashMap<String, Object> value = new HashMap<>();
            addValue(value);
            stack.add(value);
            setContainer(value);
        } else if (localName.equals("array")) {
            ArrayList<Object> value = new ArrayList<>();
            addValue(value);
            stack.add(value);
            setContainer(value);
        }

        // Clears whitespace between tags so it does not become part of the next element's text.
        text.setLength(0);
    }

    /**
     * Converts the buffered text according to the open leaf type, then, for a closing dict or
     * array, pops the stack and makes its parent current again.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        Object value = null;

        switch (elementType) {
            case EL_KEY:
                // Keys are trimmed, while string values below keep their whitespace exactly as
                // written.
                currentKey = text.toString().trim();
                break;

            case EL_STRING:
                value = text.toString();
                addValue(value);
                break;

            case EL_INTEGER:
                // This throws NumberFormatException for text that is not an integer; values
                // beyond the int range are kept as Long.
                long number = Long.parseLong(text.toString().trim());
                // Casting to int and comparing detects values outside the int range: "42" yields
                // Integer 42, while "3000000000" casts to -1294967296, so it is kept as Long.
                if (number == (int) number) {
                    value = Integer.valueOf((int) number);
                } else {
                    value = Long.valueOf(number);
                }
                addValue(value);
                break;

            case EL_REAL:
                // Text that is not a number throws NumberFormatException out of the handler.
                value = Double.valueOf(text.toString().trim());
                addValue(value);
                break;

            case EL_DATE:
                try {
                    // Surrounding whitespace is trimmed first, because the format must match the
                    // whole remaining text.
                    value = dateFormat.parse(text.toString().trim());
                    addValue(value);
                } catch (ParseException ignored) {
                    // if the date can't be parsed, nothing is added
                }
                break;

            case EL_DATA:
                // Bad base-64 throws IllegalArgumentException from decode and ends the parse.
                value = decode(text.toString().trim());
                addValue(value);
                break;

            default: // Nothing to do for other types.
        }

        // Resetting here keeps a later closing container tag from converting the text a second
        // time.
        elementType = 0;
        text.setLength(0);

        if (localName.equals("dict") || localName.equals("array")) {
            // With a stack of [outer, inner] (size 2), inner is removed and stack.get(0), outer,
            // becomes current; closing the outermost container leaves current null and
            // containerType 0.
            int size = stack.size();
            if (size > 0) {
                stack.remove(size - 1);
                Object prev = null;
                if (size > 1) {
                    prev = stack.get(size - 2);
                }
                setContainer(prev);
            }
        }
    }

    /**
     * Stores into whatever container is current when it is called, so callers must add a new
     * container before making it current.
     */
    public final void addValue(Object value) {
        switch (containerType) {
            // At top level each value replaces root, so the last value outside any container wins.
            case 0: // no container
                root = value;
                break;

            case CO_DICT:
                @SuppressWarnings("unchecked")
                HashMap<String, Object> dict = (HashMap<String, Object>) current;
                // Overwrites an earlier value stored under the same key.
                dict.put(currentKey, value);
                break;

            case CO_ARRAY:
                @SuppressWarnings("unchecked")
                ArrayList<Object> list = (ArrayList<Object>) current;
                list.add(value);
                break;

            default: // Unknown container. Should never happen.
        }
    }

    /**
     * Any non-null object that is not a HashMap is treated as an array.
     */
    public final void setContainer(Object container) {
        current = container;
        containerType = 0;
        if (container != null) {
            containerType = container instanceof HashMap ? CO_DICT : CO_ARRAY;
        }
    }

    /**
     * Decodes base-64 text into bytes using CodecBase64.decodeTable, with a fast path for complete
     * four-character groups and a character-by-character state machine for padding, skipped
     * characters and trailing partial groups.
     */
    private byte[] decode(String s) throws IllegalArgumentException {
        byte[] buf = null;

        // Each input character becomes one byte, and every four characters give at most three
        // output bytes, so len * 3 / 4 is an upper bound; for example, 8 characters reserve 6
        // bytes.
        byte[] bytes = s.getBytes();
        int len = bytes.length;
        int ix = 0;
        int ox = 0;
        buf = new byte[len * 3 / 4];

        int a = 0;
        int shift = 0;

        // shift counts the data characters gathered in the current group (0 to 3); 4 means one '='
        // has followed two characters and a second is required, and 5 means padding is complete
        // and only skipped characters may follow.
        while (ix < len) {
            if (shift == 0) {
                // OR-ing the four table entries gives a negative result if any entry is negative,
                // so only four data characters in a row take this path.
                while (ix + 4 <= len) {
                    int num = (CodecBase64.decodeTable[bytes[ix + 0] & 0xff] << 18)
                            | (CodecBase64.decodeTable[bytes[ix + 1] & 0xff] << 12)
                            | (CodecBase64.decodeTable[bytes[ix + 2] & 0xff] << 6)
                            | CodecBase64.decodeTable[bytes[ix + 3] & 0xff];
                    if (num >= 0) {
                        buf[ox + 2] = (byte) num;
                        buf[ox + 1] = (byte) (num >> 8);
                        buf[ox] = (byte) (num >> 16);
                        ox += 3;
                        ix += 4;
                    } else {
                        break;
                    }
                }
                // The input ended on a group boundary, so there is no partial group to finish.
                if (ix >= len) {
                    shift = 0;
                    break;
                }
            }

            // -1 marks characters to skip, -2 marks the '=' padding
            int ch = CodecBase64.decodeTable[bytes[ix++] & 0xff];
            // The current character joins the partial group; a character that is neither data,
            // padding nor skippable throws at any position.
            switch (shift) {
                case 0:
                    if (ch >= 0) {
                        shift++;
                        a = ch;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 1:
                    if (ch >= 0) {
                        shift++;
                        a = (a << 6) | ch;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 2:
                    if (ch >= 0) {
                        shift++;
                        a = (a << 6) | ch;
                    } else if (ch == -2) {
                        buf[ox] = (byte) (a >> 4);
                        ox++;
                        shift = 4;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                // Three data characters plus a fourth give 24 bits, which are split into three
                // bytes exactly as the fast path does.
                case 3:
                    if (ch >= 0) {
                        shift = 0;
                        a = (a << 6) | ch;
                        buf[ox + 2] = (byte) a;
                        buf[ox + 1] = (byte) (a >> 8);
                        buf[ox] = (byte) (a >> 16);
                        ox += 3;
                    } else if (ch == -2) {
                        buf[ox] = (byte) (a >> 10);
                        buf[ox + 1] = (byte) (a >> 2);
                        ox += 2;
                        shift = 5;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 4:
                    if (ch == -2) {
                        shift++;
                    } else if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;

                case 5:
                    if (ch != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
            }
        }

        // Input that ends without padding is accepted: 2 or 3 leftover characters give 1 or 2
        // bytes, while a single leftover character, or a lone '=', is an error.
        if (shift == 2) {
            buf[ox] = (byte) (a >> 4);
            ox++;
        } else if (shift == 3) {
            buf[ox] = (byte) (a >> 10);
            buf[ox + 1] = (byte) (a >> 2);
            ox += 2;
        } else if (shift == 1 || shift == 4) {
            throw new IllegalArgumentException("bad base-64");
        }
        // bytes of actual data:
        len = ox;

        // The buffer is trimmed to the bytes actually written; for example, two data characters
        // followed by "==" reserve 3 bytes but produce 1.
        if (len != buf.length) {
            byte[] buffer = new byte[len];
            System.arraycopy(buf, 0, buffer, 0, len);
            buf = buffer;
        }
        return buf;
    }

}
