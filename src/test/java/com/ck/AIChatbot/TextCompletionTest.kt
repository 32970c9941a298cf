/*
 * Round-trips a completion reply through TextCompletion's own serializer with
 * kotlinx.serialization Json: usage is optional and omitted when null, while model is required.
 * The reply string lacks its closing brace, and either usage or a lone brace completes it, so the
 * same JSON is tested with and without usage.
 */
package com.ck.AIChatbot

import app.completion.TextCompletion
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class TextCompletionTest {
    /**
     * Fetched from the nested singleton and cast to a typed serializer, so every call below uses
     * this serializer and not one found by lookup.
     */
    private val serializer = TextCompletion.TextCompletionSerializer.instance as kotlinx.serialization.KSerializer<TextCompletion>
    private val reply = """{"id":"cmpl-1","created":1700000000,"model":"m1",""" +
        """"choices":[{"text":"hi","index":0,"finish_reason":"stop"}]"""
    private val usage = ""","usage":{"prompt_tokens":2,"completion_tokens":3,"total_tokens":5}}"""

    @Test fun decodesWithAndWithoutUsageAndEncodesBack() {
        val full = Json.decodeFromString(serializer, reply + usage)
        assertEquals("m1", full.model)
        assertEquals("hi", full.choices[0].text)
        assertEquals(3, full.usage!!.completionTokens)
        // Comparing parsed trees ignores key order and spacing, so equality shows that every
        // field, usage included, is encoded back.
        assertEquals(Json.parseToJsonElement(reply + usage), Json.parseToJsonElement(Json.encodeToString(serializer, full)))

        val bare = Json.decodeFromString(serializer, "$reply}")
        assertNull(bare.usage)
        val encoded = Json.parseToJsonElement(Json.encodeToString(serializer, bare)).jsonObject
        // A null usage is left out of the output rather than written as null.
        assertEquals(setOf("id", "created", "model", "choices"), encoded.keys)
    }

    @Test fun missingRequiredFieldIsRejected() {
        val noModel = Json.parseToJsonElement(reply + usage).jsonObject.filterKeys { it != "model" }
        val e = assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(serializer, JsonObject(noModel).toString())
        }
        // missingFields names only the absent key.
        assertEquals(listOf("model"), e.missingFields)
    }
}
