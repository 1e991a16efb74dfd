package app.ui.widgets

/** What TimePickerView.setListener takes: a listener of the alerts section's time picker. */
interface AlertsSectionContent
