package com;

/**
 * The Util extension's name for the same XML helper.
 */
public class UtilAneUtilAPI extends AneUtilAPI
{
}
