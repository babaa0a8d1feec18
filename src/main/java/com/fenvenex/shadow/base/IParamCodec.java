package com.fenvenex.shadow.base;

import java.util.Map;

/**
 * Encodes request parameters for the XM ad server and decodes its answers.
 */
public interface IParamCodec {
    Map<String, String> encodeParams(Map<String, String> params);

    String decodeParams(String value);
}
