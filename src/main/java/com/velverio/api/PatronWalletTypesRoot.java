package com.velverio.api;

import java.util.List;

/**
 * This class holds the PatronWalletTypes properties.
 */
@SuppressWarnings("unused")
public class PatronWalletTypesRoot {

     /**
      * The list starts null rather than empty.
      */
     public List<PatronWalletTypes> PatronWalletTypes = null;
}
