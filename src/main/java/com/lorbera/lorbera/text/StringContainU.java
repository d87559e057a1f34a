package com.lorbera.lorbera.text;

public class StringContainU
{




   public static String substringFromChar(String s, final String c)
   {
      // Returns the part before the first c, so ("a=b", "=") gives "a"; if c is absent, indexOf
      // gives -1 and substring throws.
      return s.substring(0, s.indexOf(c));
   }

   public static boolean any(String source, String... args)
   {
      if (source == null)
         return false;
      for (String arg : args)
      {
         if (source.contains(arg))
            return true;
      }
      return false;
   }

   /**
    * With no args this returns true, whereas any returns false; a null source gives false in both.
    */
   public static boolean all(String source, String... args)
   {
      if (source == null)
         return false;
      for (String arg : args)
      {
         if (!source.contains(arg))
            return false;
      }
      return true;
   }
}
