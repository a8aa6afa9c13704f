package se.synenia.media.reader.consentmanagement

/** An activity that shows the consent intro dialog when the platform asks for it. */
interface CmpActivity
