/*
 * Joins values by their string forms, with a null becoming "null".
 */
package com.lorbera.lorbera.text;

public class StringCreator
{
   public static String createPlus(Object... elements)
   {
      StringBuilder sb = new StringBuilder();
      for (Object element : elements)
      {
         sb.append(element);
      }
      return sb.toString();
   }

   public static String createPlusSpace(Object... elements)
   {
      StringBuilder sb = new StringBuilder();
      for (Object element : elements)
      {
         sb.append(element);
         // A space follows every element, the last one too: ("a", 1) gives "a 1 ".
         sb.append(" ");
      }
      return sb.toString();
   }
}
