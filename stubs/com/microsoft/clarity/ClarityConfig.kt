// Stand-in for Microsoft Clarity's ClarityConfig (not served by a registry here): the project
// id that SplashActivity hands to Clarity.initialize.
package com.microsoft.clarity

class ClarityConfig(val projectId: String)
