package com.velverio.api;

/**
 * A tier's theme colours: the shape of AppThemeData1.TierTheme, at package level.
 */
public class TierTheme extends AppThemeData1.TierTheme
{
}
