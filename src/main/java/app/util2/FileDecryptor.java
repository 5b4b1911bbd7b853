/*
 * Decodes a file made of a short header and a body transformed byte by byte against a 32-byte key
 * table. decryptFile checks the first two header bytes against magic, takes a skip count and a key
 * offset from bytes 2 and 3, and streams the rest through decodeBytes. The cursor fields keyIndex,
 * mode and byteCount carry over between decodeBytes calls, so chunks must be fed in file order and
 * reset() must run before each new file; decryptFile calls reset() itself.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FileDecryptor {
    // key table, 32 bytes (placeholder)
    final byte[] key = new byte[32];

    final byte[] magic = {
            77, 90, 64, 2, 65, 119, 0, 119, 0, 46, 0, 98, 0, 97, 0, 105,
            0, 100, 0, 117, 0, 121, 0, 117, 0, 110, 0, 112, 0, 97, 0, 110
    };

    final int modeSub = 0;
    final int modeAdd = 1;
    final int modeXor = 2;

    int keyIndex;
    int mode;
    long byteCount;
    long pendingCount;

    public FileDecryptor()
    {
        reset();
    }

    /**
     * Builds the exclusive-or one bit at a time, setting each bit where the inputs differ: 0b0110
     * with 0b0011 gives 0b0101. For bit 7, pos is -128, and adding it still sets the sign bit,
     * because byte arithmetic wraps in two's complement.
     */
    private byte xorBits(byte a, byte b)
    {
        byte result = 0;
        for (int i=0; i<8; i++)
        {
            byte pos = (byte)(1<<i);
            if ((a & pos) != (b & pos))
            {
                result+=pos;
            }
        }
        return result;
    }

    public byte[] decodeBytes(byte[] input)
    {
        byte[] output = new byte[input.length];
        for (int i=0;i<input.length; i++)
        {
            byte xkey = key[keyIndex];
            byte val = input[i];
            // The mode steps sub, add, xor for each byte, but becomes sub again after every 8th
            // byte. Each 8-byte group therefore uses sub, add, xor, sub, add, xor, sub, add, while
            // keyIndex moves on by one and wraps at the key length.
            if (mode == modeSub)
            {
                // The cast back to byte wraps the result modulo 256: for example, 5 minus 10
                // becomes -5, which is 251 unsigned.
                val = (byte)(val- xkey);
            }
            else if (mode == modeAdd)
            {
                val = (byte)(val+xkey);
            }
            else if (mode == modeXor)
            {
                val = xorBits(val, xkey);
            }

            output[i] = val;
            keyIndex++;
            mode++;
            byteCount++;
            mode %= 3;
            if (byteCount %8 ==0)
            {
                mode = 0;
            }

            keyIndex %= key.length;
        }

        return output;
    }

    public int decryptFile(String filename_enc, String jpg_out)
    {
        byte[] buffer = new byte[1024];
        int read ;
        long totalcount = 0;
        boolean err = false;
        reset();

        try (InputStream in  = new FileInputStream(new File(filename_enc));
             OutputStream out = new FileOutputStream(new File(jpg_out))) {

            while ((read = in .read(buffer)) > 0) {
                // The header is parsed only from the first chunk, which must hold more than 4
                // bytes, or the file is rejected.
                if (totalcount == 0)
                {
                    // check magic number
                    if (read<=4)
                    {
                        err = true;
                        break;
                    }
                    else
                    {
                        if (buffer[0]!=magic[0]) {err= true; break;}
                        if (buffer[1]!=magic[1]) {err= true; break;}
                    }
                    int nExtraByte = buffer[2]; //number of header bytes to skip
                    int keyoffset = buffer[3]; //offset of key_table

                    //set keyindex
                    setKeyOffset(keyoffset);
                    // The header spans 4 + nExtraByte bytes. For example, nExtraByte 2 with 1024
                    // bytes read decodes and writes 1018 bytes, taken from offset 6 on.
                    int writelen = read - (nExtraByte+4);
                    byte[] unused = new byte[writelen];
                    byte[] data2 = Arrays.copyOfRange(buffer, nExtraByte+4, read);
                    byte[] data3 = decodeBytes(data2);
                    out.write(data3, 0, writelen);
                }
                else
                {
                    out.write(decodeBytes(buffer), 0, read);
                }
                totalcount+=read;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return (-1);
        }

        // Returns -1 on an I/O failure or a bad header, and 0 otherwise. After a header error, the
        // output file has been created but nothing has been written to it.
        return (err==true)? -1:0;
    }

    public void reset()
    {
        keyIndex = 0;
        mode = 0;
        byteCount = 0;
        pendingCount = 0;
    }

    public void setKeyOffset(int table_id)
    {
        // Offsets step through the key in 8-byte blocks and wrap at 32: an id of 1 starts at key
        // position 8, and an id of 5 gives 40 % 32 = 8.
        keyIndex = (8*table_id)%key.length;
    }
}
