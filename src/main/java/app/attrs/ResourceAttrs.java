/*
 * Holds fixed tables of integer ids, one public array per name, with no methods or logic. Within
 * every array the values appear in ascending order, and several arrays overlap, so a change to one
 * shared value may need repeating in the others.
 */
package app.attrs;

public abstract class ResourceAttrs {
   public static final int[] attrsTheme = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968617, 2130968619, 2130968692, 2130968693, 2130968726, 2130968727, 2130968752, 2130968759, 2130968760, 2130968771, 2130968773, 2130968777, 2130968816, 2130968826, 2130968863, 2130968867, 2130968874, 2130968899, 2130968933, 2130968956};
   /**
    * Its single id is the same value that ends attrsDialog.
    */
   public static final int[] attrsSingle = new int[]{2130968953};
   public static final int[] attrsPrimary = new int[]{16843247, 16843248, 16843249, 2130968702, 2130968900, 2130968901};
   /**
    * Holds the same values in the same order as attrsMaterial, but as a separate array object, so
    * writing an element of one leaves the other unchanged.
    */
   public static final int[] attrsMaterialAlt = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968702, 2130968900, 2130968901, 2130968908, 2130968909};
   public static final int[] attrsMaterial = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968702, 2130968900, 2130968901, 2130968908, 2130968909};
   public static final int[] attrsLayout = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968695, 2130968696, 2130968697, 2130968701, 2130968813, 2130968831};
   public static final int[] attrsIcon = new int[]{16843239, 2130968769, 2130968817};
   public static final int[] attrsDialog = new int[]{16842930, 16843256, 2130968728, 2130968729, 2130968953};
   /**
    * Equals attrsDialog without its last entry.
    */
   public static final int[] attrsCompact = new int[]{16842930, 16843256, 2130968728, 2130968729};
   public static final int[] attrsButton = new int[]{16842994, 16843062, 2130968612, 2130968808, 2130968860, 2130968870, 2130968952};
   public static final int[] attrsBorder = new int[]{16843039, 16843040, 2130968804, 2130968805};
}
