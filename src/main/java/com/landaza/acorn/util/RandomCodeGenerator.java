/*
 * Builds a code of len characters, each picked independently at random from a fixed alphabet of
 * uppercase letters and digits; a len of zero or less gives an empty string.
 */
package com.landaza.acorn.util;

import java.util.Random;

public class RandomCodeGenerator {

    public static String generateCode(int len) {

        String dictionary="ABCDEFGHKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        Random r = new Random();
        while (sb.length() < len) {
            // nextFloat stays below 1, so index runs from 0 to length − 1.
            int index = (int) (r.nextFloat() * dictionary.length());
            sb.append(dictionary.charAt(index));
        }

        return sb.toString();


    }
}
