/*
 * Static helpers that convert between byte arrays and the numbers or text of the dictionary files.
 * Multi-byte values are little-endian, text is stored as two-byte little-endian units, and a unit
 * of two zero bytes ends a string. Most readers return -1, 0 or null instead of throwing when the
 * requested range runs past the array. findPrevWord walks backwards through such text to recover a
 * whole word. The toByaArray methods write values back in the same two-byte order.
 */
package com.velberia.searchengine;

public class KByteStream {

    public static String toString(byte[] bytes, int off, int start, int step) {
        String str="";
        int l;
        // off is an exclusive end index, not a length. The scan moves from start in step-byte
        // units until it reaches off or a zero unit: one zero byte for step 1, a zero pair for
        // step 2. Any other step returns an empty string.
        for (l = start; l < off;) {
            if (step == 1) {
                if (bytes[l] == 0) {
                    break;
                }
            } else if (step == 2) {
                if (bytes[l] == 0 && bytes[l + 1] == 0) {
                    break;
                }
            } else {
                return "";
            }
            l += step;
        }
        // Each unit becomes one char, low byte first for step 2, e.g. bytes 41 00 42 00 00 00 with
        // start 0 and step 2 give "AB".
        char [] tmp=new char[(l - start) / step];
        for(int i=0;i<tmp.length;i++){
            tmp[i]=0;
            tmp[i]=(char)(tmp[i]|(bytes[i*step+start]&0xff));
            if(2 == step){
                tmp[i]=(char)(tmp[i]|(bytes[i*step+start+1]&0xff)<<8);
            }
        }
        str=new String(tmp);
        return str;
    }


    /**
     * 将bytes中的start到len长度的数据转换成char[](从原位置开始，不去头的0)
     * 
     * @param bytes
     * @param start
     * @param len
     * @return
     */
    public static char[] toCharArray(byte[] bytes, int start, int len) {
        // Pairs become chars low byte first, e.g. 0x41 0x00 gives 'A'. With an odd len, the last
        // byte alone fills a char's low byte, and a range past the array returns null.
        if(bytes.length< start+len){
            return null;
        }
        char[] tmp=new char[len/2+len%2];
        for(int i=0;i<len;i++){
            if(i % 2 == 0){
                tmp[i/2]=0;
            }
            if(i % 2 == 0 &&i==len-1){
                tmp[i/2]=(char) (tmp[i/2]|(bytes[start+i]&0xff));
            }else{
                tmp[i/2] <<= 8;
                tmp[i/2]=(char) (tmp[i/2]|(bytes[start+i+1-(i%2)*2]&0xff));
            }
        }
        return tmp;
    }

	/**
	 * Reads up to 4 bytes little-endian, e.g. 10 27 00 00 gives 10000. The result -1 signals a
	 * range past the array, but four 0xFF bytes also read as -1.
	 */
	public static int toInt(byte[] bytes, int pos, int len) {
        int result = 0;
        if(len > 4){
            len = 4;
        }
		if (bytes.length < pos + len) {
			return -1;
		}
		for (int i = 0; i < len; i++) {
            result =  (result << 8)|(bytes[pos + len - 1 - i] & 0x000000FF);
		}
        
		return result;
	}
    
    /**
     * The short casts keep only the two lowest bytes, so even with len 4 the result is the signed
     * 16-bit value of bytes pos and pos+1, e.g. FF FF gives -1.
     */
    public static short toInteger(byte[] bytes, int pos, int len) {
        short result = 0;
        if(len > 4){
            len = 4;
        }
        if (bytes.length < pos + len) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            result = (short)((short)(result << 8)| (bytes[pos + len - 1 - i] & 0x000000FF));
        }
        return result;
    }

    /**
     * Gives the unsigned 16-bit little-endian value, 0 to 65535, e.g. 34 12 gives 4660. A len
     * above 2 is cut to 2, and -1 means the range is past the array.
     */
    public static Integer toKInteger(byte[] bytes, int pos, int len) {
        Integer result = 0;
        if(len > 2){
            len = 2;
        }
        if (bytes.length < pos + len) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            result = result << 8;
            result = result | (bytes[pos + len - 1 - i] & 0x000000FF);
        }
        return result;
    }
    
    /**
     * Signed counterpart of toKInteger: 34 12 gives 4660, but FF FF gives -1, the same value that
     * signals a range past the array.
     */
    public static short toShort(byte[] bytes, int pos, int len) {
        short result = 0;
        if(len > 2){
            len = 2;
        }
        if (bytes.length < pos + len) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            result = (short)((short)(result << 8)| (bytes[pos + len - 1 - i] & 0x000000FF));
        }
        return result;
    }

    /**
     * A len above 2 is turned into -1, so the loop never runs and the result is 0. Otherwise the
     * bytes combine low byte first.
     */
    public static char toChar(byte[] bytes, int pos, int len) {
        char result = 0;
        if(len > 2){
            len = -1;
        }
        if (bytes.length < pos + len) {
            return 0;
        }
        for (int i = 0; i < len; i++) {
            result = (char)((char)(result << 8)| (bytes[pos + len - 1 - i] & 0x000000FF));
        }
        return result;
    }
	
	/**
	 * 将bytes中从pos开始的数据转换成char[](从原位置开始，去头的0)
	 * 
	 * @param bytes
	 * @param pos
	 * @return
	 */
	public static char[] toCharArray(byte[] bytes, int pos) {
		// Takes the rest of the array from pos, rounded down to an even length, and cuts it at the
		// first zero pair. It then decodes low byte first. Fewer than two bytes left gives null,
		// and a zero pair at pos gives an empty array.
		char[] chars = null;
		int len = bytes.length - pos;
		len = len - len % 2;
		if (len <= 0) {
			return chars;
		}
		for (int i = 0; i < len; i += 2) {
			if (bytes[pos + i] == 0 && bytes[pos + i + 1] == 0) {
				len = i;
				break;
			}
		}

		chars = new char[len / 2 + len % 2];
		for (int i = 0; i < len; i++) {
			if (i % 2 == 0) {
				chars[i / 2] = 0;
			}
			if (i % 2 == 0 && i == len - 1) {
				chars[i / 2] = (char) (chars[i / 2] | (bytes[pos + i]&0xff));
			} else {

				chars[i / 2] <<= 8;
				chars[i / 2] = (char) (chars[i / 2] | (bytes[pos + i + (i % 2 == 0 ? 1 : -1)]&0xff));
			}
		}

		return chars;
	}

    public static char[] findPrevWord(byte[] bytes, int pos) {
        char[] chars = null;
        int len = bytes.length;

        int i = 0;
        int wordsLen = 0;
        int firstZero = -1;
        int secondZero = -1;
        // Runs only for pos above 4. From pos - 4, rounded down to an even offset, it steps back
        // two bytes at a time. The first zero pair it meets marks the word's end, and the next
        // unit below 0x20 marks its start.
        if(pos >4){
        	len = len - (pos - 4);
            len = len - len % 2;
            if (len  <= 0) {
            	return chars;
            }
            
            // scan backwards from pos - 4, aligned to an even offset
            i = pos - 4;
            if (i % 2 != 0) {
                i--;
            }
            for (; i >= 0; i -= 2) {
            	int num = (bytes[i] & 0xFF) + (bytes[i + 1] & 0xFF) * 256;
                if (num >= 0 && num < 0x20 && firstZero != -1) {
                    secondZero = i+2;
                    break;
                }
                if (bytes[i] == 0 && bytes[i + 1] == 0) {
                    if (firstZero == -1) {
                        firstZero = i;
                    }
                }
            }

            // Decodes the bytes between start and end, low byte first. For example, bytes 00 00 68
            // 00 69 00 00 00 with pos 10 give end 6, start 2 and "hi". If either boundary is
            // missing the result is null, and adjacent boundaries give an empty array.
            if (firstZero != -1 && secondZero != -1) {
                wordsLen = firstZero - secondZero;
                chars = new char[wordsLen / 2 + wordsLen % 2];
                for (i = 0; i < wordsLen; i++) {
                    if (i % 2 == 0) {
                        chars[i / 2] = 0;
                    }
                    if (i % 2 == 0 && i == wordsLen - 1) {
                        chars[i / 2] = (char) (chars[i / 2] | (bytes[secondZero + i]&0xff));
                    } else {

                        chars[i / 2] <<= 8;
                        chars[i / 2] = (char) (chars[i / 2] | (bytes[secondZero + i
                                + (i % 2 == 0 ? 1 : -1)]&0xff));
                    }
                }
            }   
        }
        
        return chars;
    }
	
	/**
	 * 方法描述：将byte转为int[]
	 * 
	 * @param bytes
	 * @param offset
	 * @param len
	 * @return int[]
	 */
	public static int[] toIntArray(byte[] bytes, int offset, int len) {
		int ints[] = null;
		if (bytes.length < len+offset)
			return ints;
		// One slot per byte pair plus a final -1 marker, e.g. 01 00 02 00 with len 4 gives {1, 2,
		// -1}. An odd last byte fills its own slot as a low byte, and a range past the array
		// returns null.
		ints = new int[len / 2 + len % 2 + 1];

		for (int i = 0; i < len; i++) {
			if (i % 2 == 0) {
				ints[i / 2] = 0;
			}
			if (i % 2 == 0 && i == len - 1) {
				ints[i / 2] = ints[i / 2] | (bytes[offset + i]&0xff);
			} else {

				ints[i / 2] <<= 8;
				ints[i / 2] = ints[i / 2] | (bytes[offset + i
						+ (i % 2 == 0 ? 1 : -1)]&0xff);
			}
		}
		ints[ints.length - 1] = -1;
		return ints;
	}

    /**
     * Writes each int's low 16 bits low byte first, the reverse of toIntArray, e.g. {0x1234} gives
     * 34 12. Returns null if off + len exceeds the array.
     */
    public static byte[] toByaArray(int[] array, int off, int len){
        if(array.length < off+len)
            return null;
        byte[] bytes=new byte[len*2];
        for(int i=0;i<bytes.length;i++)
        {
            if(i % 2 == 1)
                bytes[i]=(byte)(array[i/2+off]>>8);
            else
                bytes[i]=(byte)array[i/2+off];
        }
        return bytes;
    }

    /**
     * Returns two bytes, low byte first, taken from num's low 16 bits.
     */
    public static byte[] toByaArray(int num){
        byte[] bytes=new byte[2];
        bytes[0]= (byte) num;
        bytes[1]= (byte) (num>>8);
        return bytes;
    }
}
