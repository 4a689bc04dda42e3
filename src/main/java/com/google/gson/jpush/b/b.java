/*
 * Advances a reader's stored state in one step. A reader of type h does the step itself through
 * o(). Any other reader has its state field i read, computed by access$2200 when it is 0, and then
 * rewritten: 13 becomes 9, 12 becomes 8 and 14 becomes 10. Any other state throws an
 * IllegalStateException that describes the reader.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    /**
     * Message fragments used only to build the exception text in a, filled once by the static
     * initializer.
     */
    private static final String[] z;

    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            // XOR with a repeating five-value key; the first character is always processed
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 35;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[index] = (char) (key ^ chars[index]);
                index++;
            } while (index < length);
            // Interning makes each decoded fragment share one canonical String instance.
            decoded[n] = new String(chars).intern();
        }
        z = decoded;
    }

    @Override
    public final void a(a_2 reader) {
        // An h reader handles this through o(), so its i field is neither read nor written here.
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        // A stored 0 is replaced by whatever access$2200 returns for this reader before the
        // mapping below is applied.
        int state = reader.i;
        if (state == 0)
            state = a_2.access$2200(reader);
        if (state == 13) {
            reader.i = 9;
            return;
        }
        if (state == 12) {
            reader.i = 8;
            return;
        }
        if (state == 14) {
            reader.i = 10;
            return;
        }
        // The message interleaves the z fragments with reader.f(), access$2300(reader), reader.u()
        // and reader.q().
        throw new IllegalStateException(new StringBuilder(z[2]).append(reader.f()).append(z[0])
                .append(a_2.access$2300(reader)).append(z[1]).append(reader.u()).append(z[3]).append(reader.q())
                .toString());
    }
}
