package com.tortelix.jhsdk.model;

/**
 * The parsed answer of one ad request, as RequestListener hands it on.
 */
public class AdModels {
}
