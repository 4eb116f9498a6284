/*
 * Reads the text asset named by pizza, joins its lines with no separator, and uses that text as
 * the key that decrypt combines with the KEY ints; getKey logs the resulting string and returns
 * it.
 */
package me.dwnld.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class IAPConstants {
    private static final String TAG = "";

    private static final String pizza = "pizza.txt";
    private static final int[] KEY = {  };

    public static String getKey(Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream input = null;
        InputStreamReader isr = null;
        BufferedReader input2 = null;
        try
        {
            input = context.getAssets().open(pizza);
            isr = new InputStreamReader(input);
            input2 = new BufferedReader(isr);
            String line;
            while ((line = input2.readLine()) != null)
            {
                returnString.append(line);
            }
        }
        catch (Exception e)
        {
            // A failed open or read is only logged, and whatever text was read before it (possibly
            // none) still goes to decrypt.
            DLog.d(TAG, e.getMessage());
        }
        finally
        {
            try
            {
                if (isr != null)
                {
                    isr.close();
                }
                if (input != null)
                {
                    input.close();
                }
                if (input2 != null)
                {
                    input2.close();
                }
            }
            catch (Exception e2)
            {
                DLog.d(TAG, e2.getMessage());
            }
        }
        String pkey = returnString.toString();
        String decrypted = decrypt(KEY, pkey);
        DLog.d(TAG, "decrypted\n" + decrypted);
        return decrypted;
    }

    private static String decrypt(int[] input, String key) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.length; i++) {
            // Subtraction binds tighter than XOR, so input 100 with key char 'A' (65) gives 52 ^
            // 65 = 117, which is 'u'. The key index cycles modulo the key length minus one, so key
            // "abc" uses indices 0, 1, 0, 1, and a key shorter than two chars throws
            // ArithmeticException.
            output.append((char) (input[i] - 48 ^ key.charAt(i % (key.length() - 1))));
        }
        return output.toString();
    }
}
