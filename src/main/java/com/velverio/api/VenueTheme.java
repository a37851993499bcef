package com.velverio.api;

/**
 * A venue's theme colours: the shape of AppThemeData1.VenueTheme, at package level.
 */
public class VenueTheme extends AppThemeData1.VenueTheme
{
}
